/*
 * Supplies a Sticker subtype for graffiti layers whose drawable methods return null, whose width
 * and height are 0, and whose draw and touch callbacks do nothing, so a subclass overrides only
 * what it draws or handles. setOnEditListener keeps the listener in listener2 rather than passing
 * it on to Sticker.
 */
package com.melbeno.ptu.blend.widget.blend.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.melbeno.ptu.blend.widget.blend.listener.LifecycleListener;
import com.melbeno.ptu.blend.widget.blend.params.LayerParams;
import com.melbeno.ptu.cutout.BlendLayerView;

public class GraffitiBase extends Sticker{
    /**
     * Set only by setOnEditListener; stays null until that is called.
     */
    protected LifecycleListener listener2;

    /**
     * Builds without a context or origin; Sticker's no-argument constructor runs implicitly.
     */
    public GraffitiBase(){

    }

    @Override
    public void setOnEditListener(LifecycleListener listener) {
        listener2 = listener;
    }

    public GraffitiBase(Context context, Point origin) {
        super(context, origin);
    }

    @Override
    public void setParams(LayerParams params) {
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public Drawable createScaledDrawable(int dimension) {
        return null;
    }

    @Override
    public Sticker setDrawable(@NonNull Drawable drawable) {
        // Returns null rather than this, so a caller chaining on the result needs a subclass
        // override.
        return null;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, Paint paint) {

    }

    @Override
    public void onPress(BlendLayerView view, MotionEvent event) {

    }

    @Override
    public void onClick(BlendLayerView view, MotionEvent event) {

    }

    @Override
    public void onRelease(BlendLayerView view, MotionEvent event) {

    }

    @Override
    public void onDrag(BlendLayerView view, MotionEvent startEvent, MotionEvent moveEvent, float moveX, float moveY) {

    }


}
