// Stand-in for the GL surface that the eraser engine renders on, used only where no EGL display
// exists (a JVM host such as Robolectric). There GLSurfaceView's own GL thread never gets a surface,
// so this plays its part: a thread ("GLThread stand-in") calls the renderer's onSurfaceCreated and
// onSurfaceChanged (the view's size) and then onDrawFrame about every 16 ms, as RENDERMODE_CONTINUOUSLY
// does, until the view leaves its window or another surface starts (the engine is one per process;
// a new surface starts with no textures).
// The GL10 it hands the renderer keeps textures in memory: glGenTextures gives ids, glTexImage2D
// keeps the pixels of the bound texture (RGBA, as GL takes them), glDeleteTextures drops them;
// every other call does nothing. The engine stand-in reads uploaded textures back through
// texturePixels. What the engine shows on the surface (TouchRetouchLib.drawScreen) is drawn as the
// view's background, so a screenshot of the view (PixelCopy) sees it.
// Where EGL works (a device), it does nothing and GLSurfaceView renders as usual.
package com.advasoft.touchretouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public final class GlSurfaceStandIn {
    private static final String TAG = "GlSurfaceStandIn";
    private static final long FRAME_MS = 16;

    private static final Map<Integer, int[]> textures = new HashMap<>();
    private static int nextTexture = 1;
    private static int boundTexture;
    private static GlSurfaceStandIn current;

    private final GLSurfaceView view;
    private final GLSurfaceView.Renderer renderer;
    private volatile boolean running = true;
    private volatile Bitmap frame;

    private GlSurfaceStandIn(GLSurfaceView view, GLSurfaceView.Renderer renderer) {
        this.view = view;
        this.renderer = renderer;
    }

    /** Runs renderer for view when no EGL display can be had; call right after setRenderer. */
    public static void runWhereNoEgl(GLSurfaceView view, GLSurfaceView.Renderer renderer) {
        if (eglAvailable()) {
            return;
        }
        synchronized (GlSurfaceStandIn.class) {
            if (current != null) {
                current.running = false;
            }
            textures.clear();
            current = new GlSurfaceStandIn(view, renderer);
        }
        current.start();
    }

    private static boolean eglAvailable() {
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            return display != null && display != EGL10.EGL_NO_DISPLAY && egl.eglInitialize(display, new int[2]);
        } catch (Throwable e) {
            return false;
        }
    }

    /** The pixels of an uploaded texture as ARGB ints (row by row), or null. */
    public static synchronized int[] texturePixels(int texture) {
        return textures.get(texture);
    }

    public static synchronized void deleteTexture(int texture) {
        textures.remove(texture);
    }

    private void start() {
        view.setBackground(new FrameDrawable());
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> call(method.getName(), args, method.getReturnType()));
        Thread thread = new Thread(() -> loop(gl), "GLThread stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private void loop(GL10 gl) {
        int width = -1;
        int height = -1;
        int revision = -1;
        try {
            renderer.onSurfaceCreated(gl, null);
            while (running && view.isAttachedToWindow()) {
                if (view.getWidth() != width || view.getHeight() != height) {
                    width = view.getWidth();
                    height = view.getHeight();
                    renderer.onSurfaceChanged(gl, width, height);
                    revision = -1;
                }
                renderer.onDrawFrame(gl);
                if (width > 0 && height > 0 && TouchRetouchLib.getRevision() != revision) {
                    revision = TouchRetouchLib.getRevision();
                    Bitmap next = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    TouchRetouchLib.drawScreen(new Canvas(next));
                    frame = next;
                    view.postInvalidate();
                }
                Thread.sleep(FRAME_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            Log.e(TAG, "renderer failed", e);
        }
    }

    private static synchronized Object call(String name, Object[] args, Class<?> returnType) {
        switch (name) {
            case "glGenTextures": {
                int count = (Integer) args[0];
                int[] ids = (int[]) args[1];
                int offset = (Integer) args[2];
                for (int i = 0; i < count; i++) {
                    ids[offset + i] = nextTexture++;
                }
                break;
            }
            case "glBindTexture":
                boundTexture = (Integer) args[1];
                break;
            case "glTexImage2D":
                if (args.length == 9 && args[8] instanceof Buffer) {
                    textures.put(boundTexture, argb((Buffer) args[8], (Integer) args[3], (Integer) args[4]));
                }
                break;
            case "glDeleteTextures": {
                int count = (Integer) args[0];
                int[] ids = (int[]) args[1];
                int offset = (Integer) args[2];
                for (int i = 0; i < count; i++) {
                    textures.remove(ids[offset + i]);
                }
                break;
            }
            default:
                break;
        }
        if (returnType == boolean.class) {
            return false;
        }
        if (returnType == int.class) {
            return 0;
        }
        if (returnType == float.class) {
            return 0f;
        }
        return null;
    }

    /** RGBA pixels (as ints whose bytes are R, G, B, A in memory) to ARGB ints. */
    private static int[] argb(Buffer buffer, int width, int height) {
        int[] out = new int[width * height];
        if (buffer instanceof IntBuffer && ((IntBuffer) buffer).hasArray()) {
            int[] in = ((IntBuffer) buffer).array();
            for (int i = 0; i < out.length && i < in.length; i++) {
                int c = in[i];
                out[i] = (c & 0xFF00FF00) | (c & 0xFF) << 16 | (c >>> 16 & 0xFF);
            }
        }
        return out;
    }

    /** Shows the last frame the engine drew. */
    private final class FrameDrawable extends Drawable {
        @Override
        public void draw(@NonNull Canvas canvas) {
            Bitmap shown = frame;
            if (shown != null) {
                canvas.drawBitmap(shown, 0, 0, null);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
