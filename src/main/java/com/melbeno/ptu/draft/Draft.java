/*
 * Plain data holder for one saved layer: size, image paths, transform, flags, a list of edit
 * operations, and text styling. The layer builders read it to rebuild layers, and its accessors
 * set and return fields without checks. Several getters return a field other than the one their
 * name suggests: getSkewX returns rotate, getSkewY returns skewX, getSkewZ returns skewY, and
 * getBlurRadiusUnused returns skewZ. Defaults are scale 1, alpha 255, editable, selectable and
 * autoFit true, visible false and text empty.
 */
package com.melbeno.ptu.draft;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public class Draft {

    /**
     * Used by BitmapLayerBuilder to make an empty layer when path is null; both width and height
     * must be nonzero.
     */
    private int width;
    private int height;
    /**
     * Used as the layer's label, and by BlendLayerBuilder as the builder's tag.
     */
    private String layerType;
    private String srcPath; //original image path
    /**
     * path is the image decoded as the layer's content; currentPath is decoded into the layer's
     * mask.
     */
    private String path;
    private String currentPath;
    private float scale = 1.0F;
    private float transformX;
    private float transformY;
    /**
     * Returned by getSkewX, which the builders pass to the layer as its pivot.
     */
    private float rotate;
    /**
     * skewX, skewY and skewZ are returned by getSkewY, getSkewZ and getBlurRadiusUnused, which the
     * builders use as X, Y and Z rotations.
     */
    private float skewX;
    private float skewY;
    private float skewZ;
    private int alpha = 255;
    /**
     * The builders pass this to the layer's applyFlipType.
     */
    private int zOrder;
    /**
     * Replayed onto the layer in list order; may be null.
     */
    private List<Operation> operations;
    private boolean editable = true; //This can decide whether layer can scale
    private boolean visible;
    private boolean hidden;
    private boolean selectable = true; //This can decide whether layer can rotate
    private int originalWidth;
    private int originalHeight;
    //text layer
    private int blendMode;
    private String text = "";
    private int textStyle = 0;
    private int textColor = 0;
    private int textSize = 0;
    private int textAlign = 0;
    private int lineSpacing = 0;
    private float letterSpacing = 0F;
    private float shadowRadius = 0f;
    /**
     * The text builder maps 0, 1 and 2 to normal, opposite and centre alignment.
     */
    private int maskProgress = 0;
    private boolean showOutline = false;
    private boolean blurLine = false;
    private boolean maskEnabled = false;
    private boolean outlineEnabled = false;
    private float textWidth = 0;
    private boolean autoFit = true;
    /**
     * Separate from skewZ, which getBlurRadiusUnused returns.
     */
    private float blurRadius = 0F;
    private float offsetX = 0F;
    private float offsetY = 0F;
    private int textGravity = 0;
    private boolean flipped;
    private boolean mirrored;
    private float textSpacing;
    private int maxLines;
    private boolean italic = false;


    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setMaskEnabled(boolean maskEnabled) {
        this.maskEnabled = maskEnabled;
    }

    public float getTextWidth() {
        return textWidth;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getBlendMode() {
        return blendMode;
    }

    public void setTextSpacing(float textSpacing) {
        this.textSpacing = textSpacing;
    }

    public float getTransformX() {
        return transformX;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getTransformY() {
        return transformY;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public int getWidth() {
        return width;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public boolean isShowOutline() {
        return showOutline;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public boolean isBlurLine() {
        return blurLine;
    }

    public void setTextWidth(float textWidth) {
        this.textWidth = textWidth;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setTransform(float x, float y) {
        transformX = x;
        transformY = y;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setTransform(@NonNull PointF anchor) {
        this.transformX = anchor.x;
        this.transformY = anchor.y;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setTransformX(float x) {
        transformX = x;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTransformY(float y) {
        transformY = y;
    }

    public boolean isMaskEnabled() {
        return maskEnabled;
    }

    public void setOutlineEnabled(boolean outlineEnabled) {
        this.outlineEnabled = outlineEnabled;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isOutlineEnabled() {
        return outlineEnabled;
    }

    public void setMaskProgress(int maskProgress) {
        this.maskProgress = maskProgress;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * A null file leaves the previous path unchanged, whereas the String overload stores null.
     */
    public void setCurrentPath(File currentPath) {

        if (currentPath != null) {
            this.currentPath = currentPath.getAbsolutePath();
        }
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public void setShowOutline(boolean showOutline) {
        this.showOutline = showOutline;
    }

    public int getMaskProgress() {
        return maskProgress;
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setBlurLine(boolean blurLine) {
        this.blurLine = blurLine;
    }

    public int getHeight() {
        return height;
    }

    public void setLayerType(String layerType) {
        this.layerType = layerType;
    }

    public String getLayerType() {
        return layerType;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public List<Operation> getOperations() {
        return operations;
    }

    public void setOperations(List<Operation> operations) {
        this.operations = operations;
    }

    public String getPath() {
        return path;
    }

    /**
     * A null file leaves the previous path unchanged, whereas the String overload stores null.
     */
    public void setPath(File path) {
        if (path != null) {
            this.path = path.getAbsolutePath();
        }
    }

    public float getSkewX() {
        return rotate;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getSkewY() {
        return skewX;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public float getSkewZ() {
        return skewY;
    }

    public void setSkewX(float skewXX) {
        skewX = skewXX;
    }

    public float getBlurRadiusUnused() {
        return skewZ;
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
    }

    public float getScale() {
        return scale;
    }

    public void setSkewZ(float skewZ) {
        this.skewZ = skewZ;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public float getTextSpacing() {
        return textSpacing;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getText() {
        return text;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }


    @Override
    public String toString() {
        // The operation lines are built first, each followed by a newline; a null or empty list
        // yields nothing.
        StringBuilder sb = new StringBuilder();
        if (operations != null) {
            if (!operations.isEmpty()) {
                for (Operation operation : operations) {
                    sb.append(operation.toString());
                    sb.append("\n");
                }
            }
        }
        // Only width through alpha plus the operations appear; text, skew and flag fields are left
        // out.
        String string = "Draft{  " +
                "\nwidth=" +
                width +
                ", \nheight=" +
                height +
                ", \nlayerType='" +
                layerType +
                '\'' +
                ", \nsrcPath='" +
                srcPath +
                '\'' +
                ", \npath='" +
                path +
                '\'' +
                ", \ncurrentPath='" +
                currentPath +
                '\'' +
                ", \nscale=" +
                scale +
                ", \ntransformX=" +
                transformX +
                ", \ntransformY=" +
                transformY +
                ", \nrotate=" +
                rotate +
                ", \nalpha=" +
                alpha +
                ", \noperations=" +
                sb.toString() + '}';
        return string;
    }


}
