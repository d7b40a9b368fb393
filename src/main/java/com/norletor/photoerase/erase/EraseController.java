/*
 * Drives a photo erase session on a GLSurfaceView. An init method sets up the view's EGL context,
 * config and renderer, works out the view size for the current display rotation and starts
 * TouchRetouchLib. After that, touch input, edit commands and bitmaps are queued onto one shared
 * RenderState. The RenderStateAdapter built over that same state is what GlRenderer receives, so
 * both sides work on one state object. A running flag on the state gates input: startEdit and
 * restoreBitmap set it, and dispatchTouch drops every event while it is set. Tool type and brush
 * size are kept on the state and sent to TouchRetouchLib when they change.
 */
package com.norletor.photoerase.erase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.advasoft.touchretouch.TouchRetouchLib;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class EraseController {

    /**
     * The single state object for this controller; every send method and setter writes to it.
     */
    private RenderState engine = new RenderState();
    /**
     * Wraps this same engine instance, and is the object both init methods hand to GlRenderer.
     */
    private RenderStateAdapter renderer = new RenderStateAdapter(engine);
    /**
     * Set by setListener and null until then, in which case startEdit and restoreBitmap skip
     * onStart.
     */
    private RenderListener listener;
    /**
     * Source-only marker for the mode ints passed to startEdit; startEditFromPath always uses
     * MODE_5.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    public @interface EditMode {
        int MODE_1 = 1;
        int MODE_2 = 2;
        int MODE_3 = 3;
        int MODE_4 = 4;
        int MODE_5 = 5;
    }

    /**
     * Marker for the tool ints passed to setTool and setToolWithSize; the chosen value is stored
     * on the engine through setRotation.
     */
    public @interface ToolType {
        int TOOL_0 = 0;
        int TOOL_1 = 1;
        int TOOL_2 = 2;
        int TOOL_3 = 3;
    }

    /**
     * The three send methods lock on this controller, so enqueues made through it from different
     * threads do not interleave.
     */
    private synchronized void sendAction(int action) {
        engine.enqueueCommand(new EraseAction(action));
    }

    private synchronized void sendBitmap(Bitmap action) {
        engine.enqueueBitmap(action);
    }

    private synchronized void sendTouchPoint(TouchEvent action) {
        engine.enqueueTouch(action);
    }

    public RenderState getEngine() {
        return engine;
    }

    public RenderStateAdapter getRenderer() {
        return renderer;
    }

    /**
     * Returns true only when TouchRetouchLib.init reports 0, and the size comes from the width and
     * height already stored on the engine. GLSurfaceView accepts the EGL factory and config
     * chooser only before setRenderer, and allows setRenderer only once per view, so this method
     * and initWithUndoPath must not both run on the same view.
     */
    public boolean initEraseView(GLSurfaceView glView, Context context, WindowManager windowManager) {

        this.engine.setWindowManager(windowManager);
        this.engine.setGlView(glView);
        glView.setEGLContextFactory(new EglContextFactory());
        glView.setEGLConfigChooser(new EglConfigChooser(8, 8, 8, 8, 0, 0));

        glView.setRenderer(new GlRenderer(context, renderer));
        glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        int initErrorCode = -1;
        int screenOrientation = -1;
        // If the rotation matches no case, width and height stay 0 and are passed on as such.
        int viewWidth = 0;
        int viewHeight = 0;

        {
            screenOrientation = windowManager.getDefaultDisplay().getRotation();

            // sides are swapped when the display is turned by 90 or 270 degrees
            switch (screenOrientation) {
                case Surface.ROTATION_0: {
                    viewWidth = engine.getViewWidth();
                    viewHeight = engine.getViewHeight();
                    break;
                }
                case Surface.ROTATION_90: {
                    viewWidth = engine.getViewHeight();
                    viewHeight = engine.getViewWidth();
                    break;
                }
                case Surface.ROTATION_180: {
                    viewWidth = engine.getViewWidth();
                    viewHeight = engine.getViewHeight();
                    break;
                }
                case Surface.ROTATION_270: {
                    viewWidth = engine.getViewHeight();
                    viewHeight = engine.getViewWidth();
                    break;
                }
            }
            Log.e("test_", "initEraseGlSurfaceView:" + viewWidth + "," + viewHeight);


            // The engine keeps the swapped size, and init receives that same size plus the raw
            // rotation constant and the SDK level.
            engine.setViewSize(viewWidth, viewHeight);
            initErrorCode = TouchRetouchLib.init(viewWidth, viewHeight, screenOrientation, Build.VERSION.SDK_INT);
        }
        return initErrorCode == 0;
    }

    /**
     * Same view setup as initEraseView, but the size comes from the display metrics. Example:
     * metrics of 2340 by 1080 at ROTATION_90 give viewWidth 1080 and viewHeight 2340.
     */
    public boolean initWithUndoPath(GLSurfaceView glView, Context context, WindowManager windowManager, String undoPath) {

        engine.setWindowManager(windowManager);
        engine.setGlView(glView);
        glView.setEGLContextFactory(new EglContextFactory());
        glView.setEGLConfigChooser(new EglConfigChooser(8, 8, 8, 8, 0, 0));

        glView.setRenderer(new GlRenderer(context, renderer));
        glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        int initErrorCode = -1;
        int screenOrientation = -1;
        int viewWidth = 0;
        int viewHeight = 0;

        screenOrientation = windowManager.getDefaultDisplay().getRotation();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // sides are swapped when the display is turned by 90 or 270 degrees
        switch (screenOrientation) {
            case Surface.ROTATION_0:
                viewWidth = displayMetrics.widthPixels;
                viewHeight = displayMetrics.heightPixels;
                break;
            case Surface.ROTATION_90:
                viewWidth = displayMetrics.heightPixels;
                viewHeight = displayMetrics.widthPixels;
                break;
            case Surface.ROTATION_180:
                viewWidth = displayMetrics.widthPixels;
                viewHeight = displayMetrics.heightPixels;
                break;
            case Surface.ROTATION_270:
                viewWidth = displayMetrics.heightPixels;
                viewHeight = displayMetrics.widthPixels;
                break;
        }
        engine.setViewSize(viewWidth, viewHeight);
        // init runs before the undo directory is checked, so a false return from a failed mkdirs
        // can follow a successful init.
        initErrorCode = TouchRetouchLib.init(viewWidth, viewHeight, screenOrientation, Build.VERSION.SDK_INT);


        // An existing path is used as is; a missing one is created along with its parents, and if
        // that fails, setUndoPath is never called.
        File file = new File(undoPath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return false;
            }
        }


        TouchRetouchLib.setUndoPath(file.getAbsolutePath());

        // A false result here means init failed, even though the undo path was set.
        return initErrorCode == 0;
    }

    /**
     * Passes the event on with no coordinate mapping.
     */
    public void onTouchEvent(@NonNull MotionEvent event) {
        dispatchTouch(event, null);
    }

    /**
     * Down points buffered by dispatchTouch; only that method reads or clears the list, and it
     * does so without locking.
     */
    private List<TouchEvent> sendPoints = new ArrayList<>();

    /**
     * Events are dropped while the engine is running, and also when the masked action is not one
     * of the six handled kinds. Each pointer becomes a TouchEvent with its id, the unmasked
     * getAction value and its coordinates. The coordinates are mapped through matrix when one is
     * given and then truncated to int, so 10.7, 20.2 become 10, 20.
     */
    public void dispatchTouch(@NonNull MotionEvent event, @Nullable Matrix matrix) {
        if (engine.isRunning())
            return;
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_CANCEL &&
                action != MotionEvent.ACTION_POINTER_DOWN && action != MotionEvent.ACTION_POINTER_UP) {
            return;
        }
        int count = event.getPointerCount();

        if (action == MotionEvent.ACTION_DOWN) {
            // down points are held back until the first move arrives
            sendPoints.clear();
            for (int i = 0; i < count; i++) {
                float[] point = new float[]{event.getX(i), event.getY(i)};
                if (matrix != null) {
                    matrix.mapPoints(point);
                }
                TouchEvent touchEvent = new TouchEvent(event.getPointerId(i), event.getAction(), (int) point[0], (int) point[1]);
                sendPoints.add(touchEvent);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Pending down points go out first, so for each pointer of the gesture the engine gets
            // its down before its first move.
            if (!sendPoints.isEmpty()) {
                for (TouchEvent pendingEvent : sendPoints) {
                    sendTouchPoint(pendingEvent);
                }
                sendPoints.clear();
            }


            for (int i = 0; i < count; i++) {
                float[] point = new float[]{event.getX(i), event.getY(i)};
                if (matrix != null) {
                    matrix.mapPoints(point);
                }
                TouchEvent touchEvent = new TouchEvent(event.getPointerId(i), event.getAction(), (int) point[0], (int) point[1]);
                sendTouchPoint(touchEvent);
            }
        } else {
            // Up, cancel and pointer down or up are sent at once. An up after a down with no move
            // sends only the up, and the held-back down points stay buffered until the next down
            // clears them. A pointer down before any move also goes out ahead of the held-back
            // first down.
            for (int i = 0; i < count; i++) {
                float[] point = new float[]{event.getX(i), event.getY(i)};
                if (matrix != null) {
                    matrix.mapPoints(point);
                }
                TouchEvent touchEvent = new TouchEvent(event.getPointerId(i), event.getAction(), (int) point[0], (int) point[1]);
                sendTouchPoint(touchEvent);
            }
        }


    }

    /**
     * The running flag is set before the listener is told and before the mode is queued, so
     * touches are dropped from this point on.
     */
    public void startEdit(@EditMode int mode) {
        engine.setRunning(true);
        if (listener != null) {
            listener.onStart();
        }
        sendAction(mode);
    }

    /**
     * The save path is stored first, so it is already on the engine when the MODE_5 action is
     * queued.
     */
    public void startEditFromPath(String savePath) {
        engine.setSavePath(savePath);
        startEdit(EditMode.MODE_5);
    }

    /**
     * The same listener also goes to the renderer adapter, so the controller and the renderer both
     * report through it.
     */
    public void setListener(RenderListener listener) {
        this.listener = listener;
        renderer.setListener(listener);
    }


    /**
     * size goes to marginX and blur to marginY on the engine; nothing is sent to TouchRetouchLib.
     */
    public void setSize(int size, int blur) {
        engine.setMarginX(size);
        engine.setMarginY(blur);
    }

    /**
     * Overwrites only marginY; setWidth is the marginX counterpart.
     */
    public void setHeight(int degrees) {
        engine.setMarginY(degrees);
        Log.i("test_:", "----->" + degrees);
    }

    public void setWidth(int degrees) {
        engine.setMarginX(degrees);
    }

    /**
     * The tool type is stored through setRotation, which setToolSize reads back later, and it is
     * sent together with the brush size the engine already holds.
     */
    public void setTool(@ToolType int type) {
        this.engine.setRotation(type);
        TouchRetouchLib.SetEditTool(type, engine.getBrushSize());
    }

    /**
     * Both values are stored before sending, so a later setToolSize compares against this size.
     */
    public void setToolWithSize(@ToolType int type, int value) {
        this.engine.setRotation(type);
        this.engine.setBrushSize(value);
        TouchRetouchLib.SetEditTool(type, value);
    }

    /**
     * The value is halved and rounded up: 15 gives ceil(7.5) = 8, and 16 also gives 8. When the
     * result equals the stored size, nothing is stored or sent.
     */
    public void setToolSize(float value) {
        int brush = (int) Math.ceil(value / 2);
        if (brush == engine.getBrushSize()) {
            return;
        }
        this.engine.setBrushSize(brush);
        TouchRetouchLib.SetEditTool(this.engine.getRotation(), brush);
    }

    /**
     * Same start sequence as startEdit; then the bitmap is queued and invalidate is called on the
     * view the engine was given at init.
     */
    public void restoreBitmap(Bitmap bitmap) {
        engine.setRunning(true);
        if (listener != null) {
            listener.onStart();
        }
        sendBitmap(bitmap);
        engine.getGlView().invalidate();
    }


}
