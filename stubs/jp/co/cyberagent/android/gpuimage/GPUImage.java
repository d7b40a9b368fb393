// Stand-in for GPUImage's GL rendering. GPUImage (jp.co.cyberagent.android:gpuimage 2.1.0) is the real
// library and stays on the class path; THIS CLASS HAS THE LIBRARY CLASS'S NAME AND TAKES THE PLACE OF THE
// AAR'S GPUImage AT COMPILE (stubs/ is compiled over the unpacked AAR classes in target/classes), because
// under Robolectric no OpenGL ES runs: the library's GL thread never gets a surface, its offscreen
// PixelBuffer finds no EGL config and its constructor refuses a device without GLES 2. The filters and
// the other library classes are the real ones (GPUImageNativeLibrary and GPUImageView are stand-ins too).
// This stand-in keeps the image, the filter, the scale type and the rotation, and renders on the CPU
// (CpuFilterRenderer): its "GL thread" is one worker thread per instance, and each task run there
// (runOnGLThread) sees the frame GL would have drawn, the filtered image at the surface's size, which
// GPUImageNativeLibrary.adjustBitmap (also replaced) reads back. Filters the CPU renderer does not
// compute come back unfiltered (see CpuFilterRenderer). No camera preview runs here.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class GPUImage {
    public enum ScaleType {CENTER_INSIDE, CENTER_CROP}

    /** The filter most recently set on any instance; read by tests (getLastFilterForTest). */
    private static volatile GPUImageFilter lastFilter;
    /** The frame of the task running on a GL thread, for GPUImageNativeLibrary.adjustBitmap. */
    private static final ThreadLocal<Bitmap> FRAME = new ThreadLocal<>();

    private final Context context;
    private volatile GPUImageFilter filter = new GPUImageFilter();
    private volatile Bitmap currentBitmap;
    private volatile ScaleType scaleType = ScaleType.CENTER_CROP;
    private volatile Rotation rotation = Rotation.NORMAL;
    private volatile int backgroundColor = Color.BLACK;
    private GLSurfaceView glSurfaceView;
    private GLTextureView glTextureView;
    private ExecutorService glThread;

    public GPUImage(Context context) {
        this.context = context;
    }

    /** The views get a renderer (so their requestRender works) that draws nothing: no GL here. */
    public void setGLSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setGLTextureView(GLTextureView view) {
        glTextureView = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLTextureView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        view.setRenderMode(GLTextureView.RENDERMODE_WHEN_DIRTY);
    }

    public void setBackgroundColor(float red, float green, float blue) {
        backgroundColor = Color.rgb((int) (red * 255), (int) (green * 255), (int) (blue * 255));
    }

    public void requestRender() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        } else if (glTextureView != null) {
            glTextureView.requestRender();
        }
    }

    public void setUpCamera(Camera camera) {
        throw new UnsupportedOperationException("no camera preview without GL");
    }

    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        throw new UnsupportedOperationException("no camera preview without GL");
    }

    public void updatePreviewFrame(byte[] data, int width, int height) {
        throw new UnsupportedOperationException("no camera preview without GL");
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        lastFilter = filter;
        requestRender();
    }

    /** Test hook of this stand-in: the filter most recently set on any GPUImage. */
    public static GPUImageFilter getLastFilterForTest() {
        return lastFilter;
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
        requestRender();
    }

    public void setImage(Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            setImage(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setImage(File file) {
        setImage(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    public void deleteImage() {
        currentBitmap = null;
        requestRender();
    }

    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(currentBitmap);
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return CpuFilterRenderer.render(bitmap, filter);
    }

    /** Runs the task on this instance's GL thread once the current frame is drawn. */
    void runOnGLThread(Runnable runnable) {
        synchronized (this) {
            if (glThread == null) {
                glThread = Executors.newSingleThreadExecutor(r -> {
                    Thread thread = new Thread(r, "GPUImage GL thread (stand-in)");
                    thread.setDaemon(true);
                    return thread;
                });
            }
        }
        glThread.execute(() -> {
            FRAME.set(drawFrame());
            try {
                runnable.run();
            } finally {
                FRAME.remove();
            }
        });
    }

    static Bitmap currentFrame() {
        return FRAME.get();
    }

    /** The surface's picture: the filtered image placed by scale type and rotation. */
    private Bitmap drawFrame() {
        Bitmap image = currentBitmap;
        int width = 0;
        int height = 0;
        if (glSurfaceView != null) {
            width = glSurfaceView.getMeasuredWidth();
            height = glSurfaceView.getMeasuredHeight();
        } else if (glTextureView != null) {
            width = glTextureView.getMeasuredWidth();
            height = glTextureView.getMeasuredHeight();
        }
        if ((width <= 0 || height <= 0) && image != null) {
            width = image.getWidth();
            height = image.getHeight();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(backgroundColor);
        if (image == null || image.isRecycled()) {
            return frame;
        }
        Bitmap filtered = CpuFilterRenderer.render(image, filter);
        boolean quarterTurn = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270;
        float imageWidth = quarterTurn ? filtered.getHeight() : filtered.getWidth();
        float imageHeight = quarterTurn ? filtered.getWidth() : filtered.getHeight();
        float scaleX = width / imageWidth;
        float scaleY = height / imageHeight;
        float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-filtered.getWidth() / 2f, -filtered.getHeight() / 2f);
        matrix.postRotate(rotation.asInt());
        matrix.postScale(scale, scale);
        matrix.postTranslate(width / 2f, height / 2f);
        // GL draws the image without blending: its pixels, alpha included, replace the cleared ones.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        new Canvas(frame).drawBitmap(filtered, matrix, paint);
        filtered.recycle();
        return frame;
    }
}
