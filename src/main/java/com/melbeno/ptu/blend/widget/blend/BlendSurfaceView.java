/*
 * SurfaceView subclass that can register itself for surface lifecycle callbacks, while its
 * created, changed and destroyed handlers are left empty.
 */
package com.melbeno.ptu.blend.widget.blend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BlendSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private boolean surfaceReady = false;
    private SurfaceHolder holder;


    public BlendSurfaceView(Context context) {
        super(context);
    }

    /**
     * None of the constructors call this, so the callbacks below are delivered only after a caller
     * runs initHolder; running it twice adds the same callback twice.
     */
    public void initHolder() {
        holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public BlendSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlendSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
