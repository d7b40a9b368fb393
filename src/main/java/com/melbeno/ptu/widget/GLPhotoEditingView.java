/*
 * Stacks a GPU filter preview under a PhotoEditingView: a GLSurfaceView driven by GPUImage sits in
 * a container that is shown during a filter session, and the editing view draws on top of it. The
 * PhotoContent inside the editing view calls back through two listeners. One redraws the editing
 * view or fills in visible rectangles. The other runs the session: onStart shows the GL layer with
 * the source image, onFilter swaps filters, and onEnd may render the filtered image at full source
 * size on a worker thread and feed it back into PhotoContent before the GL layer is hidden. Undo,
 * redo and commit act on the same PhotoContent through the EventBus history.
 */
package com.melbeno.ptu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melbeno.ptu.edit.undo.UndoRedoAction;
import com.melbeno.ptu.events.EventBus;
import com.melbeno.ptu.events.ImageSource;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.ui.photoediting.control.PhotoBaseController;
import com.melbeno.ptu.utility.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GLPhotoEditingView extends RelativeLayout {
    /**
     * Inner subclass whose measurement is forced to sizeOverride, so renderBitmap can render at
     * the source resolution.
     */
    private FixedSizeGLSurfaceView glSurfaceView;
    private GPUImage gpuImage;
    private RelativeLayout gpuContainer;
    private PhotoEditingView photoEditingView;
    /**
     * Pending render started in onEnd; it is disposed in onDetachedFromWindow so no result reaches
     * a detached view.
     */
    private Disposable disposable;

    /**
     * Both start as the same plain filter; onStart always loads defaultFilter, while currentFilter
     * follows the last onFilter so surfaceCreated can restore it.
     */
    private GPUImageFilter defaultFilter;
    private GPUImageFilter currentFilter;
    private PhotoContent photoContent;

    /**
     * Kept so commitEdit can decode a scaled copy of the original source.
     */
    private ImageSource srcImageSource;

    /**
     * Non-null only while renderBitmap runs; while it is set, FixedSizeGLSurfaceView measures to
     * this size.
     */
    public SizeHolder sizeOverride = null;

    public GLPhotoEditingView(Context context) {
        super(context);
        initViews();
    }

    public GLPhotoEditingView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public GLPhotoEditingView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }

    /**
     * Runs on the main thread when a session ends: a rendered bitmap replaces the content source,
     * PhotoContent goes back to drawing its source, and the GL layer is hidden after delay ms. If
     * either view is missing, or there is no Handler, nothing is hidden and the listener is not
     * called.
     */
    private void finishGpuImage(boolean success, Bitmap bitmap, long delay, OnGpuFinishedListener onGpuFinishedListener) {
        LogUtil.debug("endGpuImage====");
        if (this.photoContent != null && this.photoEditingView != null) {
            if (bitmap != null) {
                this.photoContent.postSrc(bitmap);
            }
            this.photoContent.setDrawSrc(true);
            this.photoEditingView.invalidate();
            Handler handler = getHandler();
            if (handler != null) {
                // The delay lets the editing view draw the new source before the GL layer under it
                // is hidden: 100 ms after a render, 10 ms otherwise.
                handler.postDelayed(() -> GLPhotoEditingView.this.hideGpuView(onGpuFinishedListener, success), delay);
            }
        }
    }

    /**
     * Hides the container and frees GPUImage's image before reporting the success flag that
     * finishGpuImage passed in.
     */
    private void hideGpuView(OnGpuFinishedListener onGpuFinishedListener, boolean success) {
        RelativeLayout relativeLayout = this.gpuContainer;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(GONE);
            this.gpuImage.deleteImage();
            if (onGpuFinishedListener != null) {
                onGpuFinishedListener.onFinished(success);
            }
        }
    }

    /**
     * The GL container is added first so the editing view, added second, draws over it; both
     * children share one LayoutParams object.
     */
    private void initViews() {
        this.glSurfaceView = new FixedSizeGLSurfaceView(getContext());
        this.gpuImage = new GPUImage(getContext());
        this.gpuImage.setGLSurfaceView(this.glSurfaceView);
        this.glSurfaceView.getHolder().addCallback(new SurfaceCallback());
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(-1, -1);
        this.gpuContainer = new RelativeLayout(getContext());
        this.gpuContainer.setLayoutParams(layoutParams);
        this.gpuContainer.addView(this.glSurfaceView);
        addView(this.gpuContainer);
        this.photoEditingView = new PhotoEditingView(getContext());
        this.photoEditingView.setLayoutParams(layoutParams);
        addView(this.photoEditingView);
        GPUImageFilter filter = new GPUImageFilter();
        this.currentFilter = filter;
        this.defaultFilter = filter;
        this.photoEditingView.setDrawBackground(false);
        this.photoContent = this.photoEditingView.getPhotoContent();
        this.photoContent.setContext(getContext());
        PhotoContent photoContent = this.photoContent;
        PhotoContent.OnInvalidateListener invalidateListener = new PhotoContent.OnInvalidateListener() {
            @Override
            public void onChanged() {
                GLPhotoEditingView.this.photoEditingView.postInvalidate();
            }

            @Override
            public void onRectUpdated(Rect rect) {
                // Fills the given rect in place with this view's local visible area; onRectChanged
                // below does the same in global coordinates.
                GLPhotoEditingView.this.getLocalVisibleRect(rect);
            }

            @Override
            public void onEditFinished() {
                GLPhotoEditingView.this.photoEditingView.invalidate();
            }

            @Override
            public void onRectChanged(Rect rect) {
                GLPhotoEditingView.this.getGlobalVisibleRect(rect);
            }

            @Override
            public void setImage(@Nullable Bitmap bitmap, boolean asBackground) {
                // A bitmap marked as background becomes this layout's background. Any other
                // non-null bitmap replaces the GL image, and a null bitmap only triggers a redraw.
                if (bitmap != null && asBackground) {
                    GLPhotoEditingView.this.setBackground(new BitmapDrawable(GLPhotoEditingView.this.getResources(), bitmap));
                    return;
                } else if (bitmap != null) {
                    GLPhotoEditingView.this.gpuImage.deleteImage();
                    // The padding fits the GL container to the source's drawn rectangle. With a
                    // 1080x1920 view rect and the source drawn from left 0, top 420 to right 1080,
                    // bottom 1500, the padding is 0, 420, 0, 420.
                    GLPhotoEditingView.this.gpuContainer.setPadding((int) GLPhotoEditingView.this.photoContent.getSrcDrawRectF().left, (int) GLPhotoEditingView.this.photoContent.getSrcDrawRectF().top, (int) (GLPhotoEditingView.this.photoContent.getViewRect().right - GLPhotoEditingView.this.photoContent.getSrcDrawRectF().right), (int) (GLPhotoEditingView.this.photoContent.getViewRect().bottom - GLPhotoEditingView.this.photoContent.getSrcDrawRectF().bottom));
                    GLPhotoEditingView.this.gpuImage.setImage(bitmap);
                }
                GLPhotoEditingView.this.photoEditingView.invalidate();
            }
        };
        photoContent.setInvalidateListener(invalidateListener);
        photoContent.setOnGPUImageListener(
                new GpuImageListener() {
                    // Stops PhotoContent from drawing its own source, so the GL layer shows the
                    // image; this is skipped if the container is gone.
                    private void resetDrawSrc() {
                        if (GLPhotoEditingView.this.gpuContainer != null) {
                            GLPhotoEditingView.this.photoContent.setDrawSrc(false);
                            GLPhotoEditingView.this.photoEditingView.invalidate();
                        }
                    }

                    @Override
                    public void onStart() {
                        // The GL layer is made visible and loaded with the current source and the
                        // plain filter first; PhotoContent only stops drawing the source 10 ms
                        // later.
                        GLPhotoEditingView.this.gpuContainer.setVisibility(VISIBLE);
                        GLPhotoEditingView.this.gpuContainer.setPadding((int) GLPhotoEditingView.this.photoContent.getSrcDrawRectF().left, (int) GLPhotoEditingView.this.photoContent.getSrcDrawRectF().top, (int) (GLPhotoEditingView.this.photoContent.getViewRect().right - GLPhotoEditingView.this.photoContent.getSrcDrawRectF().right), (int) (GLPhotoEditingView.this.photoContent.getViewRect().bottom - GLPhotoEditingView.this.photoContent.getSrcDrawRectF().bottom));
                        GLPhotoEditingView.this.gpuImage.setImage(photoContent.getSrc());
                        GLPhotoEditingView.this.gpuImage.setFilter(GLPhotoEditingView.this.defaultFilter);
                        Handler handler = GLPhotoEditingView.this.getHandler();
                        if (handler != null) {
                            handler.postDelayed(() -> resetDrawSrc(), 10);
                        }
                    }

                    @Override
                    public void onFilter(GPUImageFilter filter) {
                        LogUtil.debug("onFilter====");
                        // Remembered so that a recreated surface can apply this filter again in
                        // surfaceCreated.
                        GLPhotoEditingView.this.currentFilter = filter;
                        GLPhotoEditingView.this.gpuImage.setFilter(filter);
                    }

                    @Override
                    public void onEnd(boolean isSetResult, OnGpuFinishedListener onGpuFinishedListener) {
                        LogUtil.debug("onEnd_isSetResult====" + isSetResult);
                        // Without a result the session ends at once with success and no new
                        // source. With a result the render must run off the main thread, because
                        // renderBitmap throws on the UI thread.
                        if (isSetResult) {
                            // render the filtered image off the UI thread and hand the result back on the main thread
                            GLPhotoEditingView.this.disposable = Observable.create((ObservableEmitter<Bitmap> emitter) -> {
                                try {
                                    // Renders at the full source width and height, not at the
                                    // view's size.
                                    emitter.onNext(GLPhotoEditingView.this.renderBitmap(GLPhotoEditingView.this.photoContent.getSrc().getWidth(), GLPhotoEditingView.this.photoContent.getSrc().getHeight()));
                                    LogUtil.info("onNext");
                                } catch (InterruptedException e) {
                                    LogUtil.debug("glphoto_e====" + e);
                                    e.printStackTrace();
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(e);
                                    }
                                }
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    bitmap -> GLPhotoEditingView.this.finishGpuImage(true, bitmap, 100, onGpuFinishedListener),
                                    throwable -> {
                                        // A failed render still ends the session, but with success
                                        // false and the source left unchanged.
                                        throwable.printStackTrace();
                                        GLPhotoEditingView.this.finishGpuImage(false, null, 100, onGpuFinishedListener);
                                    });
                            return;
                        }
                        GLPhotoEditingView.this.finishGpuImage(true, null, 10, onGpuFinishedListener);
                    }

                    @Override
                    public synchronized Bitmap onGetBitmap() {
                        try {
                            return GLPhotoEditingView.this.captureBitmap();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
        );
        this.gpuContainer.setVisibility(INVISIBLE);
    }

    // runOnGLThread of GPUImage is invoked reflectively
    private void runOnGlThread(Runnable runnable) {
        Class<? extends GPUImage> cls = this.gpuImage.getClass();
        try {
            Method declaredMethod = cls.getDeclaredMethod("runOnGLThread", new Class[]{Runnable.class});
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this.gpuImage, new Object[]{runnable});
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
            ex.printStackTrace();
        }
    }

    public PhotoBaseController getController() {
        return this.photoEditingView.getController();
    }

    public PhotoContent getPhotoContent() {
        return photoContent;
    }

    /**
     * Blocks the caller until the GL thread has handled the bitmap. The runnable passes it to
     * GPUImageNativeLibrary.adjustBitmap on the GL thread, a render is requested, and acquire
     * waits for the runnable's release. The bitmap takes the surface's measured size.
     */
    public Bitmap captureBitmap() throws InterruptedException {
        final Semaphore semaphore = new Semaphore(0);
        final Bitmap createBitmap = Bitmap.createBitmap(this.glSurfaceView.getMeasuredWidth(), this.glSurfaceView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        runOnGlThread(new Runnable() {
            @Override
            public void run() {
                GPUImageNativeLibrary.adjustBitmap(createBitmap);
                semaphore.release();
            }
        });
        requestGlRender();
        // The semaphore starts with zero permits, so this waits until the GL runnable releases
        // one.
        semaphore.acquire();
        return createBitmap;
    }

    // resizes the surface to the given size, renders once and reads the frame back
    public Bitmap renderBitmap(int width, int height) throws InterruptedException {
        // The UI thread must stay free, because this thread waits for a layout pass and for GL
        // work done on other threads; a call from the main looper throws IllegalStateException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Setting the override before requestLayout makes the next measure use width by
            // height; for example a 4000x3000 source renders into a 4000x3000 surface.
            this.sizeOverride = new SizeHolder(width, height);
            final Semaphore semaphore = new Semaphore(0);
            // A one-shot layout listener removes itself and releases the semaphore, signalling
            // that the new size has been laid out.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @SuppressLint("ObsoleteSdkInt")
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < 16) {
                        GLPhotoEditingView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        GLPhotoEditingView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    semaphore.release();
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    GLPhotoEditingView.this.glSurfaceView.requestLayout();
                }
            });
            semaphore.acquire();
            // An empty GL task plus a render request: once its permit is acquired, the GL thread
            // has worked through its queue after the resize.
            runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    semaphore.release();
                }
            });
            requestGlRender();
            semaphore.acquire();
            Bitmap captureBitmap = captureBitmap();
            // Cleared before the second requestLayout so the surface goes back to the size its
            // parent gives; the last render redraws the preview without being waited on.
            this.sizeOverride = null;
            post(new Runnable() {
                @Override
                public void run() {
                    GLPhotoEditingView.this.glSurfaceView.requestLayout();
                }
            });
            requestGlRender();
            return captureBitmap;
        }
        throw new IllegalStateException("Do not call this method from the UI thread!");
    }

    public Bitmap getEditedBitmap(boolean z) {
        return this.photoEditingView.getResultBitmap(z);
    }

    public boolean isEdited() {
        return this.photoEditingView.isLargeImage();
    }

    /**
     * Pairs with resumeGl; GLSurfaceView expects both calls from the host's lifecycle.
     */
    public void pauseGl() {
        GLSurfaceView surfaceView = this.glSurfaceView;
        if (surfaceView != null) {
            surfaceView.onPause();
        }
    }

    public void setActivity(FragmentActivity fragmentActivity) {
        this.photoContent.setActivity(fragmentActivity);
    }

    public void setChildFragmentManager(FragmentManager fragmentManager) {
        this.photoContent.setChildFragmentManager(fragmentManager);
    }

    public void setCompared(boolean compared) {
        this.photoEditingView.setCompared(compared);
    }

    public void setController(PhotoBaseController photoBaseController) {
        this.photoEditingView.setController(photoBaseController);
    }

    public void setImgSource(ImageSource imageSource) {
        this.photoEditingView.setImgSource(imageSource);
    }

    /**
     * Remembers the source for commitEdit as well as showing it.
     */
    public void setSrcImageSource(ImageSource imageSource) {
        this.srcImageSource = imageSource;
        setImgSource(imageSource);
    }

    public void resumeGl() {
        GLSurfaceView surfaceView = this.glSurfaceView;
        if (surfaceView != null) {
            surfaceView.onResume();
        }
    }

    public void resetEditing() {
        this.photoEditingView.reapplyController();
    }

    /**
     * Returns false when there is no PhotoContent or no redo step; otherwise the step is applied
     * and the view redraws. undo below works the same way with the undo step.
     */
    public boolean redo() {
        PhotoContent photoContent = this.photoContent;
        if (photoContent == null) {
            return false;
        }
        UndoRedoAction redo = EventBus.getInstance().getRedo();
        if (redo == null) {
            return false;
        }
        redo.redo(photoContent);
        invalidate();
        return true;
    }

    public void requestGlRender() {
        GLSurfaceView surfaceView = this.glSurfaceView;
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    public boolean commitEdit() {
        if (this.photoContent == null) {
            return false;
        }
        // History is recorded before the source changes; then the scaled original becomes both the
        // shown source and the new primary image. setSrcImageSource must have been called first.
        EventBus.getInstance().record();
        PhotoContent photoContent = this.photoContent;
        photoContent.updateShowSrc(this.srcImageSource.decodeScaled());
        photoContent.setPrimary(photoContent.getSrc());
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a live subscription is disposed; an exception from dispose is printed so detaching
        // still goes on.
        Disposable current = this.disposable;
        if (!(current == null || current.isDisposed())) {
            try {
                this.disposable.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDetachedFromWindow();
    }

    public boolean undo() {
        PhotoContent photoContent = this.photoContent;
        if (photoContent == null) {
            return false;
        }
        UndoRedoAction undo = EventBus.getInstance().getUndo();
        if (undo == null) {
            return false;
        }
        undo.undo(photoContent);
        invalidate();
        return true;
    }

    /**
     * Implemented in initViews: onStart shows the GL layer, onFilter swaps the filter, onEnd
     * closes the session and onGetBitmap captures a frame.
     */
    public interface GpuImageListener {
        void onEnd(boolean isSetResult, OnGpuFinishedListener onGpuFinishedListener);

        void onFilter(GPUImageFilter filter);

        void onStart();

        Bitmap onGetBitmap();
    }

    /**
     * Receives the success flag after the GL layer has been hidden.
     */
    public interface OnGpuFinishedListener {
        void onFinished(boolean success);
    }

    /**
     * Target size for FixedSizeGLSurfaceView while renderBitmap runs.
     */
    public static class SizeHolder {
        int height;
        int width;

        public SizeHolder(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private class FixedSizeGLSurfaceView extends GLSurfaceView {
        public FixedSizeGLSurfaceView(Context context) {
            super(context);
        }

        public FixedSizeGLSurfaceView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (GLPhotoEditingView.this.sizeOverride != null) {
                // Measures against the override width and height instead of the parent's specs, so
                // the surface size can differ from the space the parent offers.
                super.onMeasure(MeasureSpec.makeMeasureSpec(GLPhotoEditingView.this.sizeOverride.width, 1073741824), MeasureSpec.makeMeasureSpec(GLPhotoEditingView.this.sizeOverride.height, 1073741824));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Only creation does work: if a new surface appears while the GL container's visibility value
     * is 0, the source image and the current filter are loaded again so the preview reappears.
     */
    class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }

        SurfaceCallback() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (GLPhotoEditingView.this.gpuContainer.getVisibility() == 0) {
                GLPhotoEditingView.this.gpuImage.deleteImage();
                GLPhotoEditingView.this.gpuImage.setImage(GLPhotoEditingView.this.photoContent.getSrc());
                GLPhotoEditingView.this.gpuImage.setFilter(GLPhotoEditingView.this.currentFilter);
            }
        }
    }
}
