/*
 * Hosts a photo-editing canvas. A PhotoContent holds the source image and draws it, and an
 * optional PhotoBaseController draws and handles touches on top of it. A new image comes in
 * through setImgSource and goes to setSrc. setSrc either hands it to an active sticker controller,
 * or makes it the primary content and starts an RxJava job that scales and blurs a copy off the
 * main thread. The blurred result comes back on the main thread as the background, drawn stretched
 * into the content's view rect behind the image. PhotoContent calls back through its listener to
 * request redraws and read this view's visible rectangles; detaching disposes the pending blur,
 * releases the blur processor and destroys the content.
 */
package com.melbeno.ptu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.melbeno.ptu.R;
import com.melbeno.ptu.events.BitmapUtils;
import com.melbeno.ptu.events.ImageSource;
import com.melbeno.ptu.events.ScaleMode;
import com.melbeno.ptu.blur.BlurProcessor;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.ui.photoediting.control.PhotoBaseController;
import com.melbeno.ptu.ui.photoediting.control.PhotoStickerController;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PhotoEditingView extends View {
    private PhotoContent photoContent;
    private PhotoBaseController controller;
    private Paint paint;

    private BlurProcessor blurProcessor;
    /**
     * Blurred copy of the source, or a primary bitmap passed straight through setImage, drawn
     * behind the content. bitmapRect holds its full bounds as the source rect for drawBitmap.
     */
    private Bitmap backgroundBitmap;
    private Rect bitmapRect;
    /**
     * When true, onDraw shows only the primary image through drawPrimary, skipping the content's
     * own drawing and the controller overlay.
     */
    private boolean compared;

    /**
     * Subscription of the latest blur job. setDisposable disposes any earlier job still running,
     * so only the newest result can arrive, and onDetachedFromWindow disposes it.
     */
    private Disposable disposable;
    private boolean drawBackground;

    public PhotoEditingView(Context context) {
        super(context);
        initialize();
    }



    public PhotoEditingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PhotoEditingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        bitmapRect = new Rect();
        photoContent = new PhotoContent(getContext());
        // onChanged uses postInvalidate, which can be called from a non-UI thread; the other
        // callbacks call invalidate directly. The two rect callbacks fill the caller's Rect with
        // this view's local or global visible area.
        photoContent.setInvalidateListener(new PhotoContent.OnInvalidateListener() {
            @Override
            public void onChanged() {
                postInvalidate();
            }

            @Override
            public void onRectUpdated(Rect outRect) {
                getLocalVisibleRect(outRect);
            }

            @Override
            public void onEditFinished() {
                invalidate();
            }

            @Override
            public void onRectChanged(Rect outRect) {
                getGlobalVisibleRect(outRect);
            }

            @Override
            public void setImage(@Nullable Bitmap bitmap, boolean isPrimary) {
                // Only a non-null primary bitmap replaces the background, unblurred; anything else
                // just redraws.
                if (bitmap != null && isPrimary) {
                    setBackgroundImg(bitmap);
                } else {
                    invalidate();
                }
            }
        });
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        photoContent.setPaint(paint);
        drawBackground = true;
    }

    /**
     * A null source clears the background and redraws at once. Otherwise the blur runs on a new
     * thread and is delivered on the main thread. The processor is created on the first run and
     * reused until detach.
     */
    private void loadBlurredBackground(final Bitmap src) {
        if (null == src) {
            this.backgroundBitmap = null;
            invalidate();
        } else {
            Observable<Bitmap> observable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                    if (null == blurProcessor) {
                        blurProcessor = new BlurProcessor(getContext());
                    }
                    // Any source, e.g. 4000x3000, is forced to 200x200 before blurring with 25, so
                    // the blur works on a fixed small bitmap regardless of the source size.
                    Bitmap result = Bitmap.createScaledBitmap(src, 200, 200, true);
                    e.onNext(blurProcessor.blur(25, result));
                    LogUtil.log(Thread.currentThread().getName());
                }
            });

            Observer<Bitmap> observer = new Observer<Bitmap>() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    setDisposable(disposable);
                }

                @Override
                public void onNext(Bitmap value) {
                    setBackgroundImg(value);
                    LogUtil.log(Thread.currentThread().getName());
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {

                }
            };
            observable.subscribeOn(Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }


    /**
     * With the background hidden here, the new bitmap is also passed to
     * photoContent.invalidateBackgroundImg. A null value keeps the previous bitmapRect.
     */
    private void setBackgroundImg(Bitmap value) {
        if (!drawBackground) {
            photoContent.invalidateBackgroundImg(value);
        }
        backgroundBitmap = value;
        if (null != value) {
            bitmapRect.set(0, 0, value.getWidth(), value.getHeight());
        }

        invalidate();
    }

    private void setDisposable(Disposable disposable) {
        if (null != this.disposable && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        this.disposable = disposable;
    }


    /**
     * An active (not recycled) sticker controller receives the bitmap as its sticker. Otherwise it
     * becomes the primary and posted source and also feeds a new blurred background.
     */
    private void setSrc(Bitmap src) {
        if (controller instanceof PhotoStickerController && !controller.isRecycle()) {
            ((PhotoStickerController) controller).setStickerBitmap(src);
        } else {
            photoContent.setPrimary(src);
            photoContent.postSrc(src);
            loadBlurredBackground(src);
        }
    }

    /**
     * Returns null when there is no source. Unless recommend is true, a large source, e.g.
     * 3000x800, is scaled by BitmapUtils to a 1024x1024 bound in FIT mode. Otherwise a mutable
     * ARGB_8888 copy is returned.
     */
    public Bitmap getResultBitmap(boolean recommend) {
        if (null != photoContent) {
            Bitmap src = photoContent.getSrc();
            if (null != src) {
                if (!recommend && isLargeImage()) {       //大图缩放
                    return BitmapUtils.scaleBitmap(src, 1024, 1024, ScaleMode.FIT);
                }

                return photoContent.getSrc().copy(Bitmap.Config.ARGB_8888, true);
            }
        }
        return null;
    }

    public PhotoBaseController getController() {

        return controller;
    }

    public PhotoContent getPhotoContent() {
        return photoContent;
    }

    /**
     * True only when a side strictly exceeds 1024, so a 1024x1024 source is not large.
     */
    public boolean isLargeImage() {
        Bitmap src = photoContent.getSrc();
        return src != null && (src.getWidth() > 1024 ||
                src.getHeight() > 1024);
    }

    /**
     * Runs begin(photoContent) again on the current controller; does nothing when there is none.
     */
    public void reapplyController() {
        setController(controller);
    }

    /**
     * Disposing first keeps a pending blur from delivering into a detached view. A failing destroy
     * is only printed, so super.onDetachedFromWindow still runs.
     */
    @Override
    protected void onDetachedFromWindow() {

        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (null != blurProcessor) {
            blurProcessor.release();
        }

        try {
            if (null != photoContent) {
                photoContent.destroy();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(photoContent.getPaintFlagsDrawFilter());

        // Layering: the background first, then either the primary-only view or the content with
        // the controller's overlay on top.
        if (null != backgroundBitmap && drawBackground) {
            canvas.drawBitmap(backgroundBitmap, bitmapRect, photoContent.getViewRect(), null);
        }
        if (compared) {
            photoContent.drawPrimary(canvas);
        } else {
            photoContent.onDraw(canvas, paint);

            if (null != controller) {
                if (!controller.isRecycle()) {
                    controller.onDraw(canvas, paint);
                }
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        photoContent.setViewRect(w, h);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The content always sees the event first. Default View handling runs only when an active
        // controller exists and declines the event, and returning true keeps the rest of the
        // gesture coming here.
        photoContent.onTouchEvent(event);
        if (null != controller && !controller.isRecycle() && !controller.onTouch(event)) {
            super.onTouchEvent(event);
        }
        return true;
    }

    public void setCompared(boolean compared) {
        this.compared = compared;
        invalidate();
    }

    /**
     * A non-null controller is started against the shared PhotoContent. Null leaves drawing and
     * touches to the content alone.
     */
    public void setController(PhotoBaseController controller) {
        this.controller = controller;
        if (null != controller) {
            controller.begin(photoContent);
        }
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
        invalidate();
    }

    public void setImgSource(ImageSource source) {
        try {
            Bitmap bitmap = source.decodeScaled();
            // Zero-sized or null decodes are rejected with a toast. Decode exceptions are printed
            // and leave the current image unchanged.
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                setSrc(bitmap);
            } else {
                ToastUtils2.showMessage(R.string.label_error_setting_picture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
