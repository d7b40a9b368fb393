/*
 * A GLSurfaceView that owns an EraseController and sets up the undo directory once the view has a
 * size. surfaceReady flips once, on the first onSizeChanged, which also runs initEraseView and
 * stores its success in undoPathReady. A setUndoDirectory call made before that only keeps the
 * path and callback, and onSizeChanged replays it. The callback receives whether the directory
 * could be used.
 */
package com.norletor.photoerase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.advasoft.touchretouch.GlSurfaceStandIn;
import com.advasoft.touchretouch.TouchRetouchLib;
import com.norletor.photoerase.R;
import com.norletor.photoerase.erase.EraseController;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class EraseGlSurfaceView extends GLSurfaceView {

    private OnUndoPathSetListener undoCallback;
    private String pendingPath;
    private boolean undoPathReady=false;
    private EraseController touchRetouchUtil;
    private final AtomicBoolean surfaceReady = new AtomicBoolean();


    public interface OnUndoPathSetListener {
        void onResult(boolean success);
    }

    public EraseGlSurfaceView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public EraseGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(@Nullable AttributeSet attrs) {
        // Margin attributes are read as pixel dimensions, truncated to int and passed to the
        // controller; without attrs setSize is not called.
        touchRetouchUtil = new EraseController();
        if(attrs!=null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EraseGlSurfaceView);

            float marginTop = a.getDimension(R.styleable.EraseGlSurfaceView_view_marginTop, 0);
            float marginBottom = a.getDimension(R.styleable.EraseGlSurfaceView_view_marginBottom, 0);
            touchRetouchUtil.setSize((int) marginTop, (int) marginBottom);
            a.recycle();
        }
    }



    public void setUndoDirectory(String path, OnUndoPathSetListener callback) {
        // Before the surface is ready only the latest path and callback are kept, and a later call
        // overwrites them. Afterwards a missing directory is created with mkdirs and handed to
        // TouchRetouchLib. A failed mkdirs sets undoPathReady to false for this and every later
        // call. If initEraseView failed, no directory is touched and the callback gets false.
        if(surfaceReady.get()){
            if(undoPathReady) {
                File undoDir = new File(path);

                if (!undoDir.exists()) {
                    if (!undoDir.mkdirs()) {
                        undoPathReady = false;
                    }
                    else{
                        TouchRetouchLib.setUndoPath(undoDir.getAbsolutePath());
                    }
                } else {
                    TouchRetouchLib.setUndoPath(undoDir.getAbsolutePath());
                }
            }
            if(callback!=null){
                callback.onResult(undoPathReady);
            }
        }
        else{
            pendingPath=path;
            undoCallback=callback;
        }
    }

    /**
     * Where no EGL display exists (a JVM host), the GL stand-in runs the renderer instead of the
     * GL thread.
     */
    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        GlSurfaceStandIn.runWhereNoEgl(this, renderer);
    }

    public EraseController getTouchRetouchUtil() {
        return touchRetouchUtil;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // compareAndSet limits setup to the first size change; later resizes skip it.
        if (surfaceReady.compareAndSet(false, true)) {
            WindowManager windowManager= (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            undoPathReady=touchRetouchUtil.initEraseView(this,getContext(), windowManager);
            // Replays a call stored before the surface was ready; surfaceReady is already true, so
            // that call takes the direct path.
            if(pendingPath!=null){
                setUndoDirectory(pendingPath,undoCallback);
            }
        }
    }



}
