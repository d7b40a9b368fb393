/*
 * Builds a background image layer for a canvas of the given size from one of four inputs: a
 * bitmap, an image source decoded at reduced scale, a saved draft, or a layer taken over from a
 * proxy. The base class build() calls buildLayer first, which creates the layer unless one is
 * already held. It then calls applyLayout, which fits an unpositioned layer inside the canvas and
 * centres it. The base class finally applies the resulting scale and offsets. A draft is checked
 * before every other input, and the tag defaults to "BG_LAYER".
 */
package com.melbeno.ptu.cutout.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.content.BlendLayerDelegate;
import com.melbeno.ptu.draft.Draft;
import com.melbeno.ptu.events.ImageSource;
import com.melbeno.ptu.utility.LogUtil;

public class BitmapLayerBuilder extends LayerBuilder<BlendLayerDelegate> {
    private Bitmap bitmap;
    private ImageSource source;
    private int alpha = 255;
    private Draft draft;

    /**
     * Background path for a layer made from a plain bitmap; a source's path is used in preference
     * when one exists.
     */
    private String layerName;

    public static BitmapLayerBuilder create() {
        return new BitmapLayerBuilder();
    }

    public static BitmapLayerBuilder fromBitmap(Context context, Bitmap bitmap) {
        return new BitmapLayerBuilder(context, bitmap);
    }

    public static BitmapLayerBuilder fromDraft(Context context, Draft draft) {
        return new BitmapLayerBuilder(context, draft);
    }

    public static BitmapLayerBuilder fromLayer(Context context, BlendLayerProxy proxy) {
        return new BitmapLayerBuilder(context, proxy);
    }

    public static BitmapLayerBuilder fromSource(Context context, ImageSource source) {
        return new BitmapLayerBuilder(context, source);
    }

    private BitmapLayerBuilder() {
    }

    /**
     * Takes over the layer wrapped by the proxy, cast to BlendLayerDelegate; buildLayer then
     * leaves it as it is. With a null proxy no input is set, so build returns null.
     */
    private BitmapLayerBuilder(Context context, BlendLayerProxy layer) {
        super(context);
        if (layer != null) {
            this.layer = (BlendLayerDelegate) layer.getLayer();
        }
    }

    private BitmapLayerBuilder(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    private BitmapLayerBuilder(Context context, ImageSource source) {
        super(context);
        this.source = source;
    }

    private BitmapLayerBuilder(Context context, Draft draft) {
        super(context);
        this.draft = draft;
    }

    @Override
    public void buildLayer(Point limit) {
        // The tag is only defaulted when empty, so a tag set before build is kept.
        if (TextUtils.isEmpty(getTag())) {
            setTag("BG_LAYER");
        }

        if (draft != null) {//如果有draft，则用draft生成layer
            loadDraft(limit);
            return;
        }


        // A layer taken from a proxy is kept untouched, and neither source nor bitmap is looked at
        // in that case.
        if (layer != null) return;
        // When both are present, the decoded source replaces any bitmap given.
        if (source != null) bitmap = source.decodeScaled();
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setDither(true);
            drawable.setAntiAlias(true);
            layer = new BlendLayerDelegate(context, limit, drawable);
            // Background path priority: the source's path, then layerName; with neither, no path
            // is set.
            if (source != null) {
                layer.setBackgroundPath(source.getPath());
            } else if (!TextUtils.isEmpty(layerName)) {
                layer.setBackgroundPath(layerName);
            }

        }
    }

    /**
     * Recreates a layer from a draft. With a path, it decodes that image as the content, uses
     * srcPath as the background path, and decodes currentPath into the mask. It then applies flip,
     * rotations and the scale and rotate flags, and replays the operations. Any exception is
     * printed and swallowed, leaving whatever layer was assigned before the failure. Without a
     * path but with nonzero width and height, it makes an empty layer of that size; otherwise the
     * layer stays null and build returns null.
     */
    public void loadDraft(Point limit) {
        if (draft.getPath() != null) {
            try {
                ImageSource imageSource = ImageSource.ImageSourceFactory.create(draft.getPath());
                Bitmap bitmap = imageSource.decodeScaled();
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setDither(true);
                drawable.setAntiAlias(true);
                layer = new BlendLayerDelegate(context, limit, drawable);
                layer.setBackgroundPath(draft.getSrcPath());
                if (draft.getCurrentPath() != null) {
                    ImageSource imageSource1 = ImageSource.ImageSourceFactory.create(draft.getCurrentPath());
                    Bitmap currentBmp = imageSource1.decodeScaled();
                    BitmapDrawable currentDrawable = new BitmapDrawable(context.getResources(), currentBmp);
                    currentDrawable.setDither(true);
                    currentDrawable.setAntiAlias(true);
                    layer.setMaskDrawable(currentDrawable);
                }
                // getSkewY, getSkewZ and getBlurRadiusUnused return the values stored by setSkewX,
                // setSkewY and setSkewZ, so those three become the X, Y and Z rotations; zOrder is
                // passed as the flip type.
                layer.applyFlipType(draft.getZOrder());
                layer.setRotateX(draft.getSkewY());
                layer.setRotateY(draft.getSkewZ());
                layer.setRotateZ(draft.getBlurRadiusUnused());
                layer.setScalable(draft.isEditable());
                layer.setRotatable(draft.isSelectable());
                // Operations are pushed in list order; a null list pushes none.
                if (draft.getOperations() != null) {
                    for (com.melbeno.ptu.draft.Operation operation : draft.getOperations()) {
                        layer.pushOperation(operation);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (draft.getWidth() != 0 && draft.getHeight() != 0) {
            LogUtil.log("----draft.getPath() != null---draft.getWidth()-" + draft.getWidth() + "----------draft.getHeight()-" + draft.getHeight());
            layer = new BlendLayerDelegate(context, limit, draft.getWidth(), draft.getHeight());
        }

    }

    @Override
    void applyLayout(Point limit) {
        // Fit-and-centre: the smaller of the two axis ratios keeps the whole layer visible.
        // Example: a 1080x1920 canvas and a 2160x1440 layer give sx=0.5 and sy=1.33, so scale=0.5.
        // The drawn size is 1080x720, so offsetX=540-540=0 and offsetY=960-360=600. A small layer
        // is scaled up the same way.
        if (!positioned) {
            //默认放置到中间
            if (layer == null) return;
            int w = layer.getWidth();
            int h = layer.getHeight();

            float sx = 1.0F * limit.x / w;
            float sy = 1.0F * limit.y / h;
            scale = sx > sy ? sy : sx;
            offsetX = limit.x / 2F - (w * scale / 2);
            offsetY = limit.y / 2F - (h * scale / 2);

            LogUtil.log("----------build scale: " + scale + "---left = " +
                    offsetX + "----right = " + offsetY);
        } else {
            // The draft's alpha is applied only in this positioned branch; the caller's scale and
            // offsets reach the layer later in build().
            if (layer != null && draft != null)
                layer.setAlpha(draft.getAlpha());
        }
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
