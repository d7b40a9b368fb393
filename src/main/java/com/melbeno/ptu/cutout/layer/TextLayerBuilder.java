/*
 * Builds a text layer from a string or from a saved draft. buildLayer creates the TextLayer with
 * its text. applyLayout either copies every saved text property from the draft or centres a plain
 * text layer. The base build() then applies the matrix or the fields and relabels the layer with
 * the tag. The tag is "FG_TEXT_LAYER" in both cases, so the draft's layer type is only a label
 * until build() overwrites it.
 */
package com.melbeno.ptu.cutout.layer;

import android.content.Context;
import android.graphics.Point;
import android.text.Layout;
import android.text.TextUtils;

import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.draft.Draft;

public class TextLayerBuilder extends LayerBuilder<TextLayer> {
    String text;

    Draft draft;

    public static TextLayerBuilder fromDraft(Context context, Draft draft) {
        return new TextLayerBuilder(context, draft);
    }

    public static TextLayerBuilder fromText(Context context, String text){ return new TextLayerBuilder(context, text);}

    private TextLayerBuilder(Context context, String text) {
        super(context);
        this.text = text;
        setTag("FG_TEXT_LAYER");
    }

    private TextLayerBuilder(Context context, Draft draft) {
        super(context);
        this.draft = draft;
        setTag("FG_TEXT_LAYER"); //还原draft的时候不用draft里边的tag
    }

    @Override
    void buildLayer(Point limit) {
        // Only reached if the tag was cleared after construction.
        if (TextUtils.isEmpty(getTag())) {
            setTag("FG_TEXT_LAYER");
        }
        if (draft != null) {
            // Text from the draft; applyLayout sets the same text again with setText.
            layer = new TextLayer(context, limit, draft.getText());
        } else {
            layer = new TextLayer(context, limit, text);
        }
    }

    @Override
    void applyLayout(Point limit) {
        if (this.draft != null) {
            // apply draft
            Draft draft = this.draft;
            // A preset matrix is used in place of the draft's scale and translation. Alpha and
            // label still come from the draft. Without one, the draft's transform is also kept in
            // the fields, which build() applies after this.
            if (matrix != null) {
                layer.setAlpha(draft.getAlpha())
                        .setBaseMatrix(matrix)
                        .setLabel(this.draft.getLayerType());

            } else {
                layer.setAlpha(draft.getAlpha())
                        .setTransform(scale = this.draft.getScale(), offsetX = this.draft.getTransformX(), offsetY = this.draft.getTransformY(), pivot = this.draft.getSkewX())
                        .setLabel(this.draft.getLayerType());
            }
            layer.setText(draft.getText());
            layer.setBlendMode(draft.getBlendMode());
            layer.setTextStyle(draft.getTextStyle());
            layer.setTextColor(draft.getTextColor());
            layer.setTextSize(draft.getTextSize());
            layer.setVisible(draft.isVisible());
            layer.setTextAlign(draft.getTextAlign());
            layer.setLineSpacing(draft.getLineSpacing());
            layer.setLetterSpacing(draft.getLetterSpacing());
            layer.setShadowRadius(draft.getShadowRadius());
            layer.setRotateX(draft.getSkewY());
            layer.setRotateY(draft.getSkewZ());
            layer.setRotateZ(draft.getBlurRadiusUnused());
            layer.setScalable(draft.isEditable());
            layer.setRotatable(draft.isSelectable());

            // maskProgress codes: 0 gives normal, 1 opposite and 2 centre alignment; any other
            // value leaves the alignment unchanged.
            if (draft.getMaskProgress() == 0) {
                layer.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            }
            if (draft.getMaskProgress() == 1) {
                layer.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
            }
            if (draft.getMaskProgress() == 2) {
                layer.setAlignment(Layout.Alignment.ALIGN_CENTER);
            }

            layer.setShowOutline(draft.isShowOutline());
            layer.setBlurLine(draft.isBlurLine());
            layer.setMaskEnabled(draft.isMaskEnabled());
            layer.setOutlineEnabled(draft.isOutlineEnabled());
            layer.setTextWidth(draft.getTextWidth());
            layer.setFlipped(draft.isFlipped());
            layer.setBlurRadius(draft.getBlurRadius());
            layer.setOffsetX(draft.getOffsetX());
            layer.setOffsetY(draft.getOffsetY());
            layer.setTextGravity(draft.getTextGravity());
            layer.setMirrored(draft.isMirrored());
            layer.setTextSpacing(draft.getTextSpacing());
            layer.setMaxLines(draft.getMaxLines());
            layer.setItalic(draft.isItalic());
        } else {
            if (!positioned) { //默认放置到中间
                // Centred at the layer's unscaled size. Example: a 1080x1920 canvas and a 400x100
                // layer give offsetX=540-200=340 and offsetY=960-50=910.
                this.offsetX = limit.x / 2F - layer.getWidth() / 2F;
                this.offsetY = limit.y / 2F - layer.getHeight() / 2F;
            }
        }
    }

}
