/*
 * A mutable set of shape, fill, stroke, corner, size and gradient settings that DrawableBuilder
 * reads to draw a SelTextView background. Integer codes select the shape type, the gradient
 * direction and the gradient kind, and DrawableBuilder maps each code to its platform constant
 * explicitly. Gradient colors read from XML use -1 as their unset marker. The copy constructor
 * makes an independent duplicate, which SelTextBean.copyFrom uses so that two beans never share
 * one style.
 */
package com.melbeno.ptu.widget.selection.bean;

public class TextStyle {
    /**
     * 是否是渐变色
     */
    public boolean gradient;
    /**
     * 是否有背景
     */
    private boolean backgroundDrawable;
    /**
     * 状态背景颜色
     */
    private int fillColor = 32 << 24;   //#20000000
    /**
     * The fill color above and these three colors default to 32 << 24 = 0x20000000, which is black
     * at alpha 32 of 255, about 12.5%.
     */
    private int disabledColor = 32 << 24;
    private int normalColor = 32 << 24;
    private int selectedColor = 32 << 24;

    //输入颜色和宽度值，当为0时表示未设置
    private float cornerRadius;
    /**
     * The per-corner radii are read only when cornerRadius is 0.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    private int strokeWidth;
    private int strokeColor;
    /**
     * Floats because setStroke takes float dash lengths; SelTextView fills them from pixel
     * dimensions.
     */
    private float dashWidth;
    private float dashGap;

    /**
     * Applied only to rectangle shapes, by DrawableBuilder.applySize.
     */
    private int width;
    private int height;

    /**
     * Holds one of the ORIENTATION_ codes; SelTextView defaults it to ORIENTATION_LEFT_RIGHT.
     */
    private int orientation;
    private int innerRadius;
    private int gradientStartColor;
    /**
     * A fresh TextStyle leaves this at 0, not -1, so a style built in code gets a three-stop
     * gradient with a transparent black middle unless -1 is set here.
     */
    private int gradientCenterColor;
    private int gradientEndColor;
    /**
     * The center is used only when both coordinates are nonzero.
     */
    private int gradientCenterX;
    private int gradientCenterY;
    /**
     * Used only with GRADIENT_RADIAL.
     */
    private int gradientRadius;
    private int gradientType;


    /**
     * Shape codes; a value outside 0 to 3 leaves the drawable's shape unchanged.
     */
    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_OVAL = 1;
    public static final int SHAPE_LINE = 2;
    public static final int SHAPE_RING = 3;
    // shape type, rectangle, oval, line or ring, etc.
    private int shapeType;

    /**
     * Same order as the constants of GradientDrawable.Orientation; any value outside 0 to 7 makes
     * orientationFor return null.
     */
    public static final int ORIENTATION_TOP_BOTTOM = 0;
    public static final int ORIENTATION_TR_BL = 1;
    public static final int ORIENTATION_RIGHT_LEFT = 2;
    public static final int ORIENTATION_BR_TL = 3;
    public static final int ORIENTATION_BOTTOM_TOP = 4;
    public static final int ORIENTATION_BL_TR = 5;
    public static final int ORIENTATION_LEFT_RIGHT = 6;
    public static final int ORIENTATION_TL_BR = 7;

    /**
     * Only these three codes set a gradient type; anything else leaves the type as it was.
     */
    public static final int GRADIENT_LINEAR = 0;
    public static final int GRADIENT_RADIAL = 1;
    public static final int GRADIENT_SWEEP = 2;

    //// boolean types
    public boolean dashed;

    /**
     * gradient is also a public field, which DrawableBuilder and SelTextView read directly instead
     * of calling this getter.
     */
    public boolean isGradient() {
        return gradient;
    }

    public boolean hasBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    public void setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public void setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
    }

    public void setInnerRadius(int innerRadius) {
        this.innerRadius = innerRadius;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setGradientCenterX(int gradientCenterX) {
        this.gradientCenterX = gradientCenterX;
    }

    public void setGradientCenterY(int gradientCenterY) {
        this.gradientCenterY = gradientCenterY;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDashed(boolean dashed) {
        this.dashed = dashed;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
    }
    public void setGradientRadius(int gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDashWidth(float dashWidth) {
        this.dashWidth = dashWidth;
    }

    public void setDashGap(float dashGap) {
        this.dashGap = dashGap;
    }

    public void setGradientCenterColor(int gradientCenterColor) {
        this.gradientCenterColor = gradientCenterColor;
    }

    public void setGradientStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }


    public float getCornerRadius() {
        return cornerRadius;
    }

    public float getBottomRightRadius() {
        return bottomRightRadius;
    }

    public float getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public void setHasBackgroundDrawable(boolean hasBackgroundDrawable) {
        this.backgroundDrawable = hasBackgroundDrawable;
    }

    public float getTopLeftRadius() {
        return topLeftRadius;
    }

    public float getTopRightRadius() {
        return topRightRadius;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getInnerRadius() {
        return innerRadius;
    }

    public int getGradientCenterX() {
        return gradientCenterX;
    }

    public int getGradientCenterY() {
        return gradientCenterY;
    }

    public int getGradientRadius() {
        return gradientRadius;
    }

    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public int getGradientCenterColor() {
        return gradientCenterColor;
    }

    public int getGradientEndColor() {
        return gradientEndColor;
    }

    public int getGradientType() {
        return gradientType;
    }

    public boolean isDashed() {
        return dashed;
    }

    public int getShapeType() {
        return shapeType;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getDisabledColor() {
        return disabledColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getDashWidth() {
        return dashWidth;
    }

    public float getDashGap() {
        return dashGap;
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }

    public TextStyle() {
    }

    /**
     * Copies every field through its accessors; all fields are primitives, so the result shares
     * nothing with the source. A null source returns early and leaves the defaults: 0x20000000 for
     * the four colors and zero or false elsewhere.
     */
    public TextStyle(TextStyle style) {
        if (style == null) {
            return;
        }
        this.setHasBackgroundDrawable(style.backgroundDrawable);
        this.setFillColor(style.getFillColor());
        this.setDisabledColor(style.getDisabledColor());
        this.setNormalColor(style.getNormalColor());
        this.setSelectedColor(style.getSelectedColor());
        this.setCornerRadius(style.getCornerRadius());
        this.setTopLeftRadius(style.getTopLeftRadius());
        this.setTopRightRadius(style.getTopRightRadius());
        this.setBottomRightRadius(style.getBottomRightRadius());
        this.setBottomLeftRadius(style.getBottomLeftRadius());
        this.setStrokeWidth(style.getStrokeWidth());
        this.setStrokeColor(style.getStrokeColor());
        this.setDashWidth(style.getDashWidth());
        this.setDashGap(style.getDashGap());
        this.setWidth(style.getWidth());
        this.setHeight(style.getHeight());
        this.setOrientation(style.getOrientation());
        this.setInnerRadius(style.getInnerRadius());
        this.setGradientCenterX(style.getGradientCenterX());
        this.setGradientCenterY(style.getGradientCenterY());
        this.setGradientRadius(style.getGradientRadius());
        this.setGradientStartColor(style.getGradientStartColor());
        this.setGradientCenterColor(style.getGradientCenterColor());
        this.setGradientEndColor(style.getGradientEndColor());
        this.setGradientType(style.getGradientType());
        this.setDashed(style.isDashed());
        this.setShapeType(style.getShapeType());
        this.setGradient(style.isGradient());


    }
}
