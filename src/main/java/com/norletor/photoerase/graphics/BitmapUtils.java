/*
 * Static bitmap helpers for image masking, alpha-mask creation, checkerboard paints,
 * dominant-color picking and dp, px and screen-size conversion. The drawing helpers share a pool
 * of Canvas objects. obtainCanvas hands one out, the helper binds it to a target bitmap, and
 * releaseCanvas unbinds it and returns it to the pool. Three paints prepared in the static
 * initializer carry the Porter-Duff modes that the masking helpers depend on. Display values come
 * from the context given to init, or from system resources before that.
 */
package com.norletor.photoerase.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapUtils {
    // Reusable canvases, returned through releaseCanvas
    private static final List<Canvas> canvasPool = new ArrayList<>(5);
    /**
     * Set by init; while it is null, getResources falls back to Resources.getSystem(), so density
     * and screen size come from the system display metrics.
     */
    private static Context appContext;
    /**
     * Multiplying by opaque black zeroes every color channel while keeping the source alpha, so an
     * image drawn with this paint becomes a black silhouette of its opaque area.
     */
    private static final Paint blackPaint;
    /**
     * SRC_IN keeps drawn pixels only where the canvas already has alpha, scaled by that alpha.
     */
    private static final Paint srcInPaint;
    /**
     * DST_IN keeps existing canvas pixels scaled by the alpha of whatever is drawn over them.
     */
    private static final Paint dstInPaint;
    static {
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setColorFilter(new PorterDuffColorFilter(0xff000000, PorterDuff.Mode.MULTIPLY));
        srcInPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        dstInPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        dstInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * An instance method that writes the shared static context, so calling it on any instance
     * affects every static helper.
     */
    public void init(Context appCtx) {
        appContext = appCtx;
    }

    /**
     * Returns the mask's content limited to img's opaque area: img is stretched to the output size
     * as a black silhouette, then the mask is drawn over it with SRC_IN. The buffer is reused only
     * when its size matches the mask's, otherwise a new ARGB_8888 bitmap is made, so callers must
     * use the returned bitmap.
     */
    public static Bitmap applyMask(@NonNull Bitmap mask, @NonNull Bitmap img, @Nullable Bitmap buffer) {
        Bitmap bmp = buffer;
        if (bmp == null || mask.getWidth() != buffer.getWidth() || mask.getHeight() != buffer.getHeight()) {
            bmp = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        if (mask == null || mask.isRecycled()) return bmp;
        if (img == null || img.isRecycled()) return bmp;
        if (bmp == null || bmp.isRecycled()) return bmp;
        final Rect area = null;
        Canvas canvas = obtainCanvas();
        // Clears what a reused buffer held before, so earlier content cannot show through.
        bmp.eraseColor(0);
        canvas.setBitmap(bmp);
        canvas.drawBitmap(img, area, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), blackPaint);
        canvas.drawBitmap(mask, 0, 0, srcInPaint);
        releaseCanvas(canvas);

        return bmp;
    }

    /**
     * Returns a mutable copy in the same config; a null bitmap, or one whose config is null, is
     * returned as the same instance.
     */
    public static Bitmap copyBitmap(Bitmap source){
        if(source == null || source.getConfig() == null){
            return source;
        } else {
            return source.copy(source.getConfig(), true);
        }
    }

    public static Paint createPatternPaint(final int squareSize, final int color1, final int color2) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        return setPatternShader(squareSize, color1, color2, p);
    }

    /**
     * Example: at density 2.0, 16 dp becomes 32 px.
     */
    public static float dpToPx(float dps) {
        return dps * getDensity();
    }

    public static  Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // RGB_565 has no alpha channel, so it is chosen only for fully opaque drawables; anything
        // else gets ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565;   // 取 drawable 的颜色格式

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中

        return bitmap;
    }

    /**
     * Picks the most frequent color in a quarter-scale copy, ignoring pure white, pure black and
     * the alpha byte. Returns 0 when no pixel qualifies. On equal counts, the strictly-greater
     * test keeps whichever color the HashMap iteration reaches first.
     */
    public static int dominantColor(Bitmap bitmap) {
        Bitmap scaledBitmap = scaleDown(bitmap);

        ArrayList<Integer> pixels = extractColors(scaledBitmap);
        HashMap<Integer, Integer> scoredCandidates = new HashMap<>();

        for (Integer pixel : pixels) {
            if (scoredCandidates.containsKey(pixel)) {
                int value = scoredCandidates.get(pixel);
                scoredCandidates.remove(pixel);
                scoredCandidates.put(pixel, value + 1);
            } else {
                scoredCandidates.put(pixel, 1);
            }
        }
        int dominantPixel = 0;
        int mostFrequentPixel = 0;

        for (Map.Entry<Integer, Integer> entry : scoredCandidates.entrySet())
        {
            int scoredPixel = entry.getValue();
            if (mostFrequentPixel < scoredPixel)
            {
                dominantPixel = entry.getKey();
                mostFrequentPixel = scoredPixel;
            }
        }
        return dominantPixel;
    }


    /**
     * Pops the most recently released canvas, or creates one when the pool is empty; the lock lets
     * several threads share the pool. Each canvas should go back through releaseCanvas after
     * drawing.
     */
    public static Canvas obtainCanvas() {
        synchronized (canvasPool) {
            return canvasPool.isEmpty() ? new Canvas() : canvasPool.remove(canvasPool.size() - 1);
        }
    }

    public static Resources getResources() {
        return (appContext != null) ? appContext.getResources() : Resources.getSystem();
    }

    public static float getDensity() {
        return getResources().getDisplayMetrics().density;
    }


    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }



    /**
     * Rebuilds each pixel as opaque RGB, dropping its alpha, then skips pure white and pure black.
     * For example, 0x80FF0000 becomes Color.RED and is kept, while 0x00FFFFFF becomes white and is
     * skipped.
     */
    public static ArrayList<Integer> extractColors(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] bitmapArray = new int[w * h];
        bitmap.getPixels(bitmapArray, 0, w, 0, 0, w, h);

        ArrayList<Integer> colorList = new ArrayList<>();

        for (int c : bitmapArray) {
            int color = Color.rgb((0xff0000 & c) >> 16, (0x00ff00 & c) >> 8, (0x0000ff & c));
            if (color != Color.WHITE && color != Color.BLACK) {
                colorList.add(color);
            }
        }
        return colorList;
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Maps a rect through the inverse of matrix, e.g. from view space back into image space.
     */
    public static Rect invertMapRect(Rect rect, Matrix matrix) {
        Matrix inverse = new Matrix();
        // If the matrix cannot be inverted, invert returns false and the inverse stays identity,
        // so the rect comes back unchanged.
        matrix.invert(inverse);
        RectF mapped = new RectF(rect);
        inverse.mapRect(mapped);
        Rect result = new Rect();
        // Each edge is rounded to the nearest integer, so every side can shift by up to half a
        // pixel.
        mapped.round(result);
        return result;
    }

    /**
     * Cuts source to the mask's shape in place: the mask is stretched over the whole source and
     * drawn with DST_IN, so each source pixel keeps only the share of alpha the mask has there.
     * Only mutable sources are changed, a null mask leaves the source as it is, and exceptions are
     * printed and swallowed.
     */
    public static void maskInto(Bitmap source, Bitmap mask){
        try {
            if (source.isMutable() &&  mask != null) {
                source.setHasAlpha(true);
                // An ALPHA_8 mask is swapped locally for an ARGB_8888 copy; the caller's bitmap is
                // not modified.
                if (mask.getConfig() == Bitmap.Config.ALPHA_8) {
                    mask = mask.copy(Bitmap.Config.ARGB_8888, true);
                }

                Canvas canvas = obtainCanvas();
                LogUtils.e("bitmap: " + source.isMutable());
                canvas.setBitmap(source);
                canvas.drawBitmap(mask, null, new RectF(0, 0, source.getWidth(), source.getHeight()), dstInPaint);

                releaseCanvas(canvas);
                if (mask.isRecycled()) {
                    mask.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbinds the bitmap and clears the matrix and draw filter before pooling, so the next
     * obtainCanvas caller starts fresh and the pool holds no reference to the old bitmap.
     */
    public static void releaseCanvas(Canvas canvas) {
        canvas.setBitmap(null);
        canvas.setMatrix(null);
        canvas.setDrawFilter(null);
        synchronized (canvasPool) {
            canvasPool.add(canvas);
        }
    }
    /**
     * Example: 48 px at density 3.0 gives 16 dp.
     */
    public static float pxToDp(int pixels) {
        return pixels / getDensity();
    }
    public static Bitmap toAlpha8(Bitmap bitmap) {
        return toAlphaMask(bitmap, false);
    }

    /**
     * Draws bmp into a new ALPHA_8 bitmap, so only its alpha survives. With invert, the default
     * opaque-black paint fills the whole area with XOR, which sets each alpha to one minus its old
     * value: opaque becomes transparent and the reverse.
     */
    public static Bitmap toAlphaMask(Bitmap bmp, boolean invert) {
        final Bitmap bm = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ALPHA_8);
        Canvas canvas = obtainCanvas();
        canvas.setBitmap(bm);
        Paint paint = new Paint();
        canvas.drawBitmap(bmp, 0, 0, paint);
        if (invert) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            canvas.drawRect(0, 0, bm.getWidth(), bm.getHeight(), paint);
            paint.setXfermode(null);
        }
        releaseCanvas(canvas);
        return bm;
    }

    /**
     * Builds a two-by-two checkerboard tile with sides of 2 × squareSize and sets it on p as a
     * repeating shader. color1 fills the top-left and bottom-right squares, color2 the other two.
     * For example, squareSize 8 gives a 16×16 tile.
     */
    public static Paint setPatternShader(int squareSize, int color1, int color2, Paint p) {
        final int fieldSize = 2 * squareSize;
        Bitmap bitmap = Bitmap.createBitmap(fieldSize, fieldSize, Bitmap.Config.ARGB_8888);
        Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(color1);
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, squareSize, squareSize);
        canvas.drawRect(rect, backPaint);

        // One square rect is moved around the tile: to the bottom-right, then up to the top-right,
        // then down and left to the bottom-left.
        rect.offset(squareSize, squareSize);
        canvas.drawRect(rect, backPaint);

        backPaint.setColor(color2);
        rect.offset(0, -squareSize);
        canvas.drawRect(rect, backPaint);

        rect.offset(-squareSize, squareSize);
        canvas.drawRect(rect, backPaint);

        final BitmapShader patternShader = new BitmapShader(bitmap,  Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        p.setShader(patternShader);
        return p;
    }

    /**
     * Shrinks both sides to a quarter with filtering, e.g. 400×300 to 100×75, so dominantColor
     * counts sixteen times fewer pixels.
     */
    private static Bitmap scaleDown(Bitmap realImage) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.25f, 0.25f);

        return Bitmap.createBitmap(realImage, 0, 0,
                realImage.getWidth(),
                realImage.getHeight(), matrix,
                true);
    }
}
