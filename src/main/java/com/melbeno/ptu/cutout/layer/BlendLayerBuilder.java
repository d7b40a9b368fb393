/*
 * Builds a foreground blend layer from a bitmap, an image source, or a saved draft. buildLayer
 * makes the layer, through applyDraft when a draft exists. applyLayout then sets its alpha,
 * transform and label, and the base build() applies either a preset matrix or the stored scale and
 * offsets again. Without a draft, a large image is shrunk to fit 70% of the canvas, and the image
 * is centred unless the caller positioned it. With a draft, the draft's saved transform is used
 * instead. The tag defaults to "FG_BLEND_LAYER" but is replaced by the draft's layer type when a
 * draft is used.
 */
package com.melbeno.ptu.cutout.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.melbeno.ptu.blend.widget.blend.content.BlendLayerDelegate;
import com.melbeno.ptu.draft.Draft;
import com.melbeno.ptu.events.ImageSource;
import com.melbeno.ptu.utility.LogUtil;

public class BlendLayerBuilder extends LayerBuilder<BlendLayerDelegate> {
    private Bitmap bitmap;

    private ImageSource source;

    /**
     * Background path for a bitmap-built layer that has no source.
     */
    private String blendName;

    private Draft draft;

    public static BlendLayerBuilder create(Context context, Bitmap bitmap) {
        return new BlendLayerBuilder(context, bitmap);
    }

    public static BlendLayerBuilder fromDraft(Context context, Draft draft) {
        return new BlendLayerBuilder(context, draft);
    }

    public static BlendLayerBuilder fromSource(Context context, ImageSource source) {
        return new BlendLayerBuilder(context, source);
    }

    private BlendLayerBuilder(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    private BlendLayerBuilder(Context context, ImageSource source) {
        super(context);
        this.source = source;
    }

    private BlendLayerBuilder(Context context, Draft draft) {
        super(context);
        this.draft = draft;
    }

    /**
     * Returns this builder typed as BlendLayerBuilder, so calls can be chained without a cast.
     */
    public BlendLayerBuilder setBlendName(String blendName) {
        this.blendName = blendName;
        return this;
    }

    @Override
    public void buildLayer(Point limit) {
        if (TextUtils.isEmpty(getTag())) setTag("FG_BLEND_LAYER");

        if (draft != null) {//如果有draft，则先添加draft的layer
            applyDraft(limit);
            return;
        } else {
            // The decoded source replaces bitmap here because applyLayout later reads bitmap's
            // width and height.
            if (source != null) bitmap = source.decodeScaled();

            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setDither(true);
                drawable.setAntiAlias(true);
                layer = new BlendLayerDelegate(context, limit, drawable);

                if (source != null) {
                    layer.setBackgroundPath(source.getPath());
                } else if (!TextUtils.isEmpty(blendName)) {
                    layer.setBackgroundPath(blendName);
                }
            }
        }
        // Reached only without a draft, when neither source nor bitmap produced an image; the
        // draft branch has already returned.
        if (layer == null) {
            throw new RuntimeException("no setting image source or bitmap");
        }
    }


    @Override
    void applyLayout(Point limit) {
        if (draft != null) {//草稿的优先级高
            // Applies the draft's alpha, transform and layer type. getSkewX holds the rotation
            // stored by setRotate. The transform is also kept in the fields, which build()
            // applies when no matrix is set.
            layer.setAlpha(draft.getAlpha())
                    .setTransform(scale = draft.getScale(), offsetX = draft.getTransformX(), offsetY = draft.getTransformY(), pivot = draft.getSkewX())
                    .setLabel(draft.getLayerType());
        } else {
            if (!positioned) { //默认放置到中间
                // Fit rule: an image larger than 70% of the canvas on either axis is shrunk to fit
                // 70% on both; otherwise it stays at scale 1, never enlarged. Example: a 1000x1000
                // canvas and a 2000x1000 bitmap give sx=0.35 and sy=0.7, so scale=0.35. The drawn
                // size is 700x350, centred at offsetX=500-350=150 and offsetY=500-175=325.
                scale = 0.7F;
                if (bitmap.getWidth() > limit.x * scale || bitmap.getHeight() > limit.y * scale) {
                    float sx = scale * 1.0F * limit.x / bitmap.getWidth();
                    float sy = scale * 1.0F * limit.y / bitmap.getHeight();
                    scale = sx > sy ? sy : sx;
                } else {
                    scale = 1F;
                }
                offsetX = limit.x / 2F - (bitmap.getWidth() * scale / 2);
                offsetY = limit.y / 2F - (bitmap.getHeight() * scale / 2);
            }
            // When positioned, the caller's scale, offsets and pivot are used as given; build()
            // applies them again, or replaces them with a preset matrix.
            layer.setTransform(scale, offsetX, offsetY, pivot).setLabel(getTag());
        }
    }

    /**
     * Sets the tag from the draft's layer type first, so the label given here matches the label
     * build() gives later. Operations are pushed before the mask is set. Exceptions are printed
     * and swallowed, leaving any layer created before the failure. Without a path no layer is
     * created.
     */
    private void applyDraft(Point limit) {
        setTag(draft.getLayerType());
        if (draft.getPath() != null) {
            try {
                ImageSource imageSource = ImageSource.ImageSourceFactory.create(draft.getPath());
                Bitmap bitmap = imageSource.decodeScaled();
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setDither(true);
                drawable.setAntiAlias(true);
                layer = new BlendLayerDelegate(context, limit, drawable);
                layer.setBackgroundPath(draft.getSrcPath());
                layer.setLabel(getTag());
                layer.applyFlipType(draft.getZOrder());
                layer.setRotateX(draft.getSkewY());
                layer.setRotateY(draft.getSkewZ());
                layer.setRotateZ(draft.getBlurRadiusUnused());
                layer.setScalable(draft.isEditable());
                layer.setRotatable(draft.isSelectable());
                if (draft.getOperations() != null) {
                    for (com.melbeno.ptu.draft.Operation operation : draft.getOperations()) {
                        layer.pushOperation(operation);
                    }
                }

                // The mask comes from currentPath and is decoded scaled like the content image.
                if (draft.getCurrentPath() != null) {
                    ImageSource imageSource1 = ImageSource.ImageSourceFactory.create(draft.getCurrentPath());

                    Bitmap currentBmp = imageSource1.decodeScaled();
                    LogUtil.log("currentBmp.isM： " + currentBmp.isMutable());
                    BitmapDrawable currentDrawable = new BitmapDrawable(context.getResources(), currentBmp);
                    currentDrawable.setDither(true);
                    currentDrawable.setAntiAlias(true);
                    //使用current作为作为蒙版
                    layer.setMaskDrawable(currentDrawable);
                    LogUtil.log("currentBmp.isM： " + currentBmp.isMutable() +
                            "   currentDrawable.isM: " + currentDrawable.getBitmap().isMutable());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
