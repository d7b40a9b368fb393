/*
 * Base for panels laid over an editing view. Subclasses supply setup, touch handling and drawing,
 * while the base keeps the root view, public slots for common child views, a context, a
 * BlendLayerView listener and a visibility flag. inflateView and applyVisibility bring a child
 * view on screen with an animation whose code depends on ViewAnimUtils.rotationEnabled.
 */
package com.melbeno.ptu.events;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.ViewAnimUtils;

public abstract class OverlayPanel {
    public BlendLayerView listener = null;
    public View rootView = null;
    public View titleView = null;
    public View closeView = null;
    public View shareView = null;
    public View saveView = null;
    public View backView = null;
    public View toolbarView = null;
    public View footerView = null;
    public View buttonView = null;
    public Context context = null;
    /**
     * The base class itself never reads this flag; it is only exposed through getVisible and
     * setVisible.
     */
    public boolean visible = true;

    public OverlayPanel(View root) {
        this.rootView = root;
    }

    public abstract void initialize();

    public abstract boolean onTouch(MotionEvent event);

    public abstract void draw(Canvas canvas, @Nullable Paint paint);

    public boolean getVisible() {
        return visible;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setListener(BlendLayerView listener) {
        this.listener = listener;
    }

    public View inflateView(int vsId, int id, final int animType) {
        View v;
        // A ViewStub leaves the hierarchy once inflated, so the stub id is found only on the first
        // call; later calls look up the already inflated view by id and animate it without waiting
        // for layout.
        if ((ViewStub) rootView.findViewById(vsId) != null) {
            v = ((ViewStub) rootView.findViewById(vsId)).inflate();
            ToastUtils2.apply(1004, animType, v);
            if (ViewAnimUtils.rotationEnabled) {
                applyVisibility(v, true, 1003);
            } else {
                applyVisibility(v, true, 1001);
            }
        } else {
            v = rootView.findViewById(id);
            if (ViewAnimUtils.rotationEnabled) {
                applyVisibility(v, false, 1003);
            } else {
                applyVisibility(v, false, 1001);
            }
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // empty listener keeps clicks from reaching views underneath
            }
        });
        return v;
    }

    public void applyVisibility(final View view, boolean animated, final int animType) {
        if (animated) {
            // The listener waits for the next layout pass, hides the view, starts the animation
            // and then removes itself, so it runs once per call.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.setVisibility(View.INVISIBLE);
                    ViewAnimUtils.animate(view, animType);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            ViewAnimUtils.animate(view, animType);
        }
    }
}
