// Stand-in for TouchRetouch's native eraser engine (a proprietary .so, not available here).
// What it does: every call succeeds (init returns 0). It keeps the image it is given as a Bitmap:
// splitImage3 decodes the file it is handed (scaled down by `scale`, turned by quarter turns);
// splitImage2 reads the 512-pixel tiles back from the GL textures it is handed, row by row, from
// the current GL context, or from GlSurfaceStandIn where that stands in for GL (tiles overlap by
// one pixel, as GlRenderer cuts them; tiles read from the stand-in are deleted there). It records the
// strokes it gets through nativeTouch (image coordinates) with the brush of the current tool
// (SetEditTool's size, taken as a radius in image pixels; 20 until a tool is set). OnGoSelected
// fills the stroked area from around it: each pixel becomes the average of the linear
// interpolations between the nearest unstroked pixels of its row and of its column. Go, clear-all
// and each stroke can be undone and redone (in memory). SaveImage writes the image as a PNG where
// the code asks, scaled to the size it names.
// drawScreen draws the image fitted into the screen size (SetScreenSize), centred, for the GL
// stand-in to show; getRevision counts the changes of the image.
// What it does not do: no GL rendering (the shaders, margins, clone textures, steps and undo path
// are only taken), has no clone or lasso tools (every tool
// marks the area to fill), no multi-touch gestures, no real inpainting, and no undo files. Where
// no GL runs and no stand-in holds them, textures read back as transparent pixels, so an image
// given by texture keeps its size but not its content.
package com.advasoft.touchretouch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public class TouchRetouchLib {
    private static final String TAG = "TouchRetouchLib";

    private static Bitmap image;
    private static int brushRadius = 20;
    private static List<Stroke> strokes = new ArrayList<>();
    private static Stroke current;
    private static final Deque<State> undo = new ArrayDeque<>();
    private static final Deque<State> redo = new ArrayDeque<>();
    private static int screenWidth;
    private static int screenHeight;
    private static int revision;

    /** A finished or running stroke: its points (x, y pairs) and brush radius. */
    private static final class Stroke {
        final int radius;
        final List<int[]> points = new ArrayList<>();

        Stroke(int radius) {
            this.radius = radius;
        }
    }

    /** What undo and redo restore: the image and the strokes not yet applied. */
    private static final class State {
        final Bitmap image;
        final List<Stroke> strokes;

        State(Bitmap image, List<Stroke> strokes) {
            this.image = image;
            this.strokes = new ArrayList<>(strokes);
        }
    }

    public static synchronized int init(int width, int height, int orientation, int sdkVersion) {
        image = null;
        revision++;
        strokes = new ArrayList<>();
        current = null;
        undo.clear();
        redo.clear();
        return 0;
    }

    public static void initResources(int rotation) {
    }

    public static void loadResourcesDoubleTexFrag(String source) {
    }

    public static void loadResourcesDoubleTexVert(String source) {
    }

    public static void loadResourcesNoTexFrag(String source) {
    }

    public static void loadResourcesNoTexVert(String source) {
    }

    public static void loadResourcesSingleTexFrag(String source) {
    }

    public static void loadResourcesSingleTexVert(String source) {
    }

    public static synchronized void SetScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        revision++;
    }

    /** Changes of the image (and of the screen size) so far. */
    public static synchronized int getRevision() {
        return revision;
    }

    /**
     * Draws the image fitted into the screen, centred, in whole pixels: a 1000x500 image on a
     * 500x500 screen takes the rectangle (0, 125, 500, 375).
     */
    public static synchronized void drawScreen(Canvas canvas) {
        if (image == null || screenWidth <= 0 || screenHeight <= 0) {
            return;
        }
        float scale = screenWidth * 1f / image.getWidth();
        if (image.getHeight() * scale > screenHeight) {
            scale = screenHeight * 1f / image.getHeight();
        }
        int w = (int) (image.getWidth() * scale);
        int h = (int) (image.getHeight() * scale);
        int left = (screenWidth - w) / 2;
        int top = (screenHeight - h) / 2;
        canvas.drawBitmap(image, null, new Rect(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    public static void SetMargins(int marginX, int marginY) {
    }

    public static void surfaceChanged(int rotation) {
    }

    public static void step(float seconds) {
    }

    public static void setCloneTextures(int[] maskTextures, int sourceTexture) {
    }

    public static void setUndoPath(String path) {
    }

    public static synchronized void SetEditTool(int tool, int size) {
        brushRadius = Math.max(1, size);
    }

    /** Replaces the image, e.g. a 1200x900 image at scale 2 and 1 quarter turn becomes 450x600. */
    public static synchronized void splitImage3(String path, int scale, int quarterTurns) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, scale);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decoded = null;
        try (InputStream stream = new FileInputStream(path)) {
            decoded = BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + path, e);
        }
        if (decoded == null) {
            Log.e(TAG, "cannot decode " + path);
            return;
        }
        if (quarterTurns % 4 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90f * quarterTurns);
            decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        }
        setImage(decoded.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** Replaces the image with the tiles' pixels; tile (x, y) is textures[y * gridW + x]. */
    public static synchronized void splitImage2(int[] textures, int width, int height, int gridW, int gridH, int tileSize) {
        int[] pixels = new int[width * height];
        int[] tile = new int[tileSize * tileSize];
        for (int gy = 0; gy < gridH; gy++) {
            for (int gx = 0; gx < gridW; gx++) {
                readTexture(textures[gy * gridW + gx], tileSize, tile);
                int left = gx * (tileSize - 1);
                int top = gy * (tileSize - 1);
                int w = Math.min(tileSize, width - left);
                int h = Math.min(tileSize, height - top);
                for (int y = 0; y < h; y++) {
                    System.arraycopy(tile, y * tileSize, pixels, (top + y) * width + left, w);
                }
            }
        }
        setImage(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true));
    }

    /** Reads one RGBA texture into ARGB ints; leaves zeros when it cannot be read. */
    private static void readTexture(int texture, int size, int[] out) {
        Arrays.fill(out, 0);
        int[] standIn = GlSurfaceStandIn.texturePixels(texture);
        if (standIn != null) {
            System.arraycopy(standIn, 0, out, 0, Math.min(standIn.length, out.length));
            GlSurfaceStandIn.deleteTexture(texture);
            return;
        }
        int[] framebuffer = new int[1];
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE) {
            ByteBuffer rgba = ByteBuffer.allocateDirect(size * size * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, size, size, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
            for (int i = 0; i < out.length; i++) {
                int r = rgba.get(i * 4) & 0xFF;
                int g = rgba.get(i * 4 + 1) & 0xFF;
                int b = rgba.get(i * 4 + 2) & 0xFF;
                int a = rgba.get(i * 4 + 3) & 0xFF;
                out[i] = a << 24 | r << 16 | g << 8 | b;
            }
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
    }

    private static void setImage(Bitmap bitmap) {
        image = bitmap;
        revision++;
        strokes = new ArrayList<>();
        current = null;
        undo.clear();
        redo.clear();
    }

    /** action is a MotionEvent action: 0 down, 1 up, 2 move, 3 cancel, 5 second finger down. */
    public static synchronized void nativeTouch(int x, int y, int action, int pointerId) {
        switch (action & 0xFF) {
            case 0:
                current = new Stroke(brushRadius);
                current.points.add(new int[]{x, y});
                break;
            case 2:
                if (current != null && pointerId == 0) {
                    current.points.add(new int[]{x, y});
                }
                break;
            case 1:
                if (current != null) {
                    current.points.add(new int[]{x, y});
                    undo.push(new State(image, strokes));
                    redo.clear();
                    strokes.add(current);
                    current = null;
                }
                break;
            default:
                // a cancel or a second finger ends the stroke without keeping it
                current = null;
                break;
        }
    }

    /** Fills the stroked area; false when there is no image or nothing is stroked. */
    public static synchronized boolean OnGoSelected() {
        if (image == null || strokes.isEmpty()) {
            return false;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        boolean[] mask = new boolean[width * height];
        for (Stroke stroke : strokes) {
            paint(stroke, mask, width, height);
        }
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] filled = fill(pixels, mask, width, height);
        undo.push(new State(image, strokes));
        redo.clear();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(filled, 0, width, 0, 0, width, height);
        image = result;
        revision++;
        strokes = new ArrayList<>();
        return true;
    }

    /** Marks the disks of the stroke's radius along its points, stepping at most a pixel. */
    private static void paint(Stroke stroke, boolean[] mask, int width, int height) {
        int[] previous = stroke.points.get(0);
        for (int[] point : stroke.points) {
            int steps = Math.max(1, Math.max(Math.abs(point[0] - previous[0]), Math.abs(point[1] - previous[1])));
            for (int s = 0; s <= steps; s++) {
                int cx = previous[0] + (point[0] - previous[0]) * s / steps;
                int cy = previous[1] + (point[1] - previous[1]) * s / steps;
                disk(cx, cy, stroke.radius, mask, width, height);
            }
            previous = point;
        }
    }

    private static void disk(int cx, int cy, int r, boolean[] mask, int width, int height) {
        for (int y = Math.max(0, cy - r); y <= Math.min(height - 1, cy + r); y++) {
            for (int x = Math.max(0, cx - r); x <= Math.min(width - 1, cx + r); x++) {
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
                    mask[y * width + x] = true;
                }
            }
        }
    }

    /**
     * Each marked pixel gets the average of its row and column interpolations. Example: a marked
     * run between a black pixel at x=0 and a white one at x=4 gets grey steps of a quarter along
     * the row.
     */
    private static int[] fill(int[] pixels, boolean[] mask, int width, int height) {
        int[] row = new int[pixels.length];
        boolean[] rowOk = new boolean[pixels.length];
        int[] col = new int[pixels.length];
        boolean[] colOk = new boolean[pixels.length];
        for (int y = 0; y < height; y++) {
            interpolate(pixels, mask, y * width, 1, width, row, rowOk);
        }
        for (int x = 0; x < width; x++) {
            interpolate(pixels, mask, x, width, height, col, colOk);
        }
        int[] out = pixels.clone();
        for (int i = 0; i < out.length; i++) {
            if (!mask[i]) {
                continue;
            }
            if (rowOk[i] && colOk[i]) {
                out[i] = mix(row[i], col[i], 1, 2);
            } else if (rowOk[i]) {
                out[i] = row[i];
            } else if (colOk[i]) {
                out[i] = col[i];
            }
        }
        return out;
    }

    /** Interpolates every marked run of one line (start, stride, length) from its unmarked ends. */
    private static void interpolate(int[] pixels, boolean[] mask, int start, int stride, int length, int[] out, boolean[] ok) {
        int i = 0;
        while (i < length) {
            if (!mask[start + i * stride]) {
                i++;
                continue;
            }
            int end = i;
            while (end < length && mask[start + end * stride]) {
                end++;
            }
            int before = i - 1;
            for (int k = i; k < end; k++) {
                int index = start + k * stride;
                if (before >= 0 && end < length) {
                    out[index] = mix(pixels[start + before * stride], pixels[start + end * stride], k - before, end - before);
                } else if (before >= 0) {
                    out[index] = pixels[start + before * stride];
                } else if (end < length) {
                    out[index] = pixels[start + end * stride];
                } else {
                    continue;
                }
                ok[index] = true;
            }
            i = end;
        }
    }

    /** The colour num/den of the way from a to b, channel by channel. */
    private static int mix(int a, int b, int num, int den) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = a >>> shift & 0xFF;
            int cb = b >>> shift & 0xFF;
            result |= (ca + (cb - ca) * num / den) << shift;
        }
        return result;
    }

    public static synchronized void OnUndoSelected() {
        if (!undo.isEmpty()) {
            redo.push(new State(image, strokes));
            restore(undo.pop());
        }
    }

    public static synchronized void OnRedoSelected() {
        if (!redo.isEmpty()) {
            undo.push(new State(image, strokes));
            restore(redo.pop());
        }
    }

    private static void restore(State state) {
        image = state.image;
        revision++;
        strokes = new ArrayList<>(state.strokes);
        current = null;
    }

    /** Drops the strokes not yet applied. */
    public static synchronized void OnClearAllSelected() {
        if (!strokes.isEmpty()) {
            undo.push(new State(image, strokes));
            redo.clear();
            strokes = new ArrayList<>();
        }
        current = null;
    }

    /** Writes the image as a PNG of width x height (transparent when no image was given). */
    public static synchronized void SaveImage(String path, int width, int height) {
        Bitmap out = image;
        if (out == null) {
            out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        } else if (width > 0 && height > 0 && (width != out.getWidth() || height != out.getHeight())) {
            out = Bitmap.createScaledBitmap(out, width, height, true);
        }
        try (OutputStream stream = new FileOutputStream(path)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + path, e);
        }
    }

    public static void ImageSaved() {
    }
}
