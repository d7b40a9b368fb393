/*
 * Base for builders that create one canvas layer and wrap it in a BlendLayerProxy. build() runs
 * the subclass's buildLayer, then applyLayout, and then applies either a preset matrix or the
 * scale, offsets and pivot fields, labelling the layer with the tag. The position, scale and pivot
 * setters also mark the builder as positioned, which subclasses check to skip default centring.
 */
package com.melbeno.ptu.cutout.layer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;

import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.content.GraffitiBase;

public abstract class LayerBuilder<T extends GraffitiBase> {

    Context context;
    private String tag;
    Matrix matrix;
    /**
     * Set by setPivot, setPosition, setOffsetX, setOffsetY and setScale, or directly by
     * setPositioned.
     */
    boolean positioned;
    float offsetX;
    float offsetY;
    float scale = 1F;
    float pivot;
    protected T layer;

    LayerBuilder() {
    }

    public BlendLayerProxy build(Point limit) {
        buildLayer(limit);
        applyLayout(limit);
        // If the subclass created no layer, no proxy is made and the caller gets null.
        if (layer == null) return null;
        // A preset matrix takes precedence, and the scale, offset and pivot fields are then
        // ignored.
        if (matrix != null) {
            layer.setBaseMatrix(matrix).setLabel(tag);
        } else {
            layer.setTransform(scale, offsetX, offsetY, pivot).setLabel(tag);
        }
        return BlendLayerProxy.wrap(layer);
    }

    public LayerBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public LayerBuilder setPositioned(boolean layout) {
        this.positioned = layout;
        return this;
    }

    public LayerBuilder setPivot(float pivot){
        this.pivot = pivot;
        positioned = true;
        return this;
    }

    public LayerBuilder setPosition(PointF anchor) {
        this.offsetX = anchor.x;
        this.offsetY = anchor.y;
        positioned = true;
        return this;
    }

    public LayerBuilder setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        positioned = true;
        return this;
    }

    public LayerBuilder setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        positioned = true;
        return this;
    }

    public LayerBuilder setScale(float scale) {
        this.scale = scale;
        positioned = true;
        return this;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    LayerBuilder(Context context) {
        this.context = context;
    }

    abstract void buildLayer(Point canvasSize);

    abstract void applyLayout(Point canvasSize);
}
