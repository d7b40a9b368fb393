/*
 * Decoding and bitmap helpers built on ImageSource. They first run a bounds-only pass to read the
 * image size, pick an inSampleSize from it, then decode the pixels, retrying with a doubled sample
 * after an OutOfMemoryError. decodeAndRotate also reads the EXIF orientation from a separate
 * stream, redraws the pixels upright through a Matrix and trims both sides down to a multiple of
 * 4. Other helpers encode to PNG bytes and shrink a bitmap to fit a target size.
 */
package com.melbeno.ptu.events;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.UmengTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * Public and not final: the sources pass it to decodeToSize as the target width, so changing
     * it changes which images get sampled down.
     */
    public static int MAX_DECODE_SIZE = 3584;

    private static final int ALIGNMENT = 3; // mask that aligns sizes to a multiple of 4

    static public byte[] toPngBytes(Bitmap bitmap, boolean autoRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        // Recycling happens only after compress has written every byte into the stream, so it
        // cannot affect the returned array.
        if (autoRecycle)
            bitmap.recycle();

        byte[] bytes = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Only images wider than tall are sampled: w is halved while it stays above h, doubling the
     * sample until the halved width drops below maxpixels, e.g. 8000x1000 with 1000 gives 2, 4,
     * then 8 as w reaches 1000 and the loop ends.
     */
    private static int computeSampleSize(int w, int h, int maxpixels) {
        int sampleSize = 1;
        while (w > h) {
            w /= 2;
            if (w < maxpixels)
                break;
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static int computeScale(int w, int h) {
        // Odd sides are rounded up to even before the short-to-long ratio is taken.
        if (w % 2 == 1) {
            w++;
        }
        if (h % 2 == 1) {
            h++;
        }
        Log.i("test_", " ------- w: " + w + "     h: " + h);
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        Log.i("test_", " ------- longSide: " + longSide + "     shortSide: " + shortSide);
        float scale = ((float) shortSide / longSide);
        Log.i("test_", " ------- scale: " + scale);
        // Ratios above 0.5625, closer to square than 16:9, pick the sample from the long side
        // alone; a long side of exactly 4990 matches neither middle test and ends in the last
        // branch, giving 4990 / 1920 = 2.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                return longSide / 1920 == 0 ? 1 : longSide / 1920;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1920 == 0 ? 1 : longSide / 1920;
        } else {
            // For long, thin images this is about ceil(shortSide / 1920), e.g. 6000x2000 gives
            // scale 0.333, 1920 / scale = 5760 and ceil(6000 / 5760) = 2.
            return (int) Math.ceil(longSide / (1920.0F / scale));
        }
    }

    public static Bitmap decodeSafely(ImageSource source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        source.decodeStream(options);

        options.inJustDecodeBounds = false;
        options.inMutable = true;

        // The bounds pass has filled outWidth and outHeight; a side over 8000 starts the decode at
        // half size.
        if (options.outWidth > 8000 || options.outHeight > 8000) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }

        Bitmap bitmap = null;
        do {
            try {
                bitmap = source.decodeBitmap(options);
                if (bitmap == null)
                    break; // nothing decodable, retrying won't help
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // Each failure doubles the sample, so attempts go 1, 2, 4, 8 (or 2, 4, 8) before
                // the method gives up with null.
                options.inSampleSize *= 2; // out of memory, then scale down
                if (options.inSampleSize > 8)
                    return bitmap;
            }
        } while (bitmap == null);

        return bitmap;
    }

    public static Bitmap decodeToSize(ImageSource source, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inJustDecodeBounds = true;

        source.decodeStream(options);
        options.inMutable = true;
        int w = options.outWidth;
        int h = options.outHeight;

        if (w <= 0 || h <= 0) {
            //  if we can not open the stream and get the original size of the target just Bypass sample logic and decode directly.
            options = null;
        } else {
            options.inJustDecodeBounds = false;
            // Both sides are compared against targetWidth; images that fit are decoded directly,
            // without EXIF rotation or the multiple-of-4 trim.
            if (w > targetWidth || h > targetWidth) {
                options.inSampleSize = computeScale(w, h);
            } else {
                return source.decodeStream(options);
            }
        }

        // With options null, decodeAndRotate builds default options, so the image is decoded at
        // full size.
        return decodeAndRotate(source, options);
    }

    /** The orientation read from a stream of its own, which is closed afterwards. */
    public static int getExifOrientation(ImageSource src) {
        // A source that cannot open a stream, such as a wrapped bitmap, passes null and gets
        // ORIENTATION_NORMAL.
        InputStream exifStream = src.openStream();
        int orientation = getExifOrientation(exifStream);
        if (exifStream != null) {
            try {
                exifStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return orientation;
    }

    public static int getExifOrientation(InputStream is) {
        if (is != null) {
            try {
                // A missing tag also gives ORIENTATION_NORMAL through the default argument; a read
                // failure is reported and treated the same way.
                return new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
                UmengTracker.reportException(e);
                return ExifInterface.ORIENTATION_NORMAL;
            }
        }
        return ExifInterface.ORIENTATION_NORMAL;
    }

    public static boolean isDecodable(ImageSource source) {
        if (source == null) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inJustDecodeBounds = true;
        // Only the bounds pass runs, so no pixel memory is allocated for the check.
        source.decodeStream(options);

        int w = options.outWidth;
        int h = options.outHeight;

        return (w > 0 && h > 0);
    }

    public static Bitmap decodeAndRotate(ImageSource src, BitmapFactory.Options options) {
        // The orientation is read before decoding, from a stream separate from the one used for
        // pixels.
        int orientation = getExifOrientation(src);
        if (options == null)
            options = new BitmapFactory.Options();

        LogUtil.log("------开始宽高：" + options.outWidth + "  " + options.outHeight);
        LogUtil.log("------进行压缩：" + options.inSampleSize);

        Bitmap srcBitmap = null;

        do {
            try {
                srcBitmap = src.decodeStream(options);
                if (srcBitmap == null)
                    break; // nothing decodable, retrying won't help
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // A default Options has inSampleSize 0, so max(1, ...) makes the first retry 2
                // rather than 0; retries stop once the sample would exceed 8.
                options.inSampleSize = Math.max(1, options.inSampleSize) * 2; // out of memory, then scale down
                if (options.inSampleSize > 8)
                    break;
            }
        } while (srcBitmap == null);

        if (srcBitmap == null) return null;
        LogUtil.log("------压缩后宽高：" + options.outWidth + "  " + options.outHeight);
        Matrix matrix = new Matrix();
        // Moves the bitmap's center to the origin so the rotations and flips below turn it in
        // place; the later translate by half the output size puts it back into view.
        matrix.postTranslate(-srcBitmap.getWidth() / 2, -srcBitmap.getHeight() / 2);

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
        }

        // orientations from TRANSPOSE on swap width and height

        int width, height;

        // EXIF orientations run from NORMAL 1 to ROTATE_270 8, and TRANSPOSE 5 onward are the
        // quarter turns, so values below 5 keep the size and the rest swap it, e.g. 4000x3000 with
        // ROTATE_90 becomes 3000 wide and 4000 tall.
        if (ExifInterface.ORIENTATION_TRANSPOSE > orientation) {
            width = srcBitmap.getWidth();
            height = srcBitmap.getHeight();
        } else {
            width = srcBitmap.getHeight();
            height = srcBitmap.getWidth();
        }

        matrix.postTranslate(width / 2, height / 2);

        LogUtil.log("--------width -" + width + " height: " + " ETC1_SIZE_LIMIT: " + ALIGNMENT);
        // Clears the low two bits, rounding down to a multiple of 4, e.g. 3001 becomes 3000;
        // because the image was centered on the unaligned size, up to 3 pixels are cut from the
        // right and bottom edges.
        width = width & ~ALIGNMENT;
        height = height & ~ALIGNMENT;
        LogUtil.log("-----new---width -" + width + " height:");

        Bitmap aligned = null;
        try {
            aligned = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = CanvasPool.acquire();
            canvas.setBitmap(aligned);
            // Bitmap filtering and anti-aliasing keep edges smooth when the matrix rotates or
            // flips the pixels.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(srcBitmap, matrix, null);
            // The source is recycled only after it has been drawn; if createBitmap fails first it
            // is still intact for the fallback below.
            srcBitmap.recycle();
            CanvasPool.release(canvas);
        } catch (OutOfMemoryError e) {
            // on OOM fall back to the unaligned bitmap
            return srcBitmap;
        }
        return aligned;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight,
                                     ScaleMode scaleMode) {
        // A missing or recycled bitmap yields a blank transparent bitmap of the requested size
        // instead of null.
        if (bitmap == null || bitmap.isRecycled()) {
            return Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        }

        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        // A bitmap already within both limits comes back as the same instance, so callers cannot
        // treat the result as a separate copy.
        if (srcWidth <= dstWidth && srcHeight <= dstHeight) {
            return bitmap;
        }
        Point p =
                scaleMode.computeSize(new Point(dstWidth, dstHeight), new Point(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap ret = Bitmap.createBitmap(p.x, p.y, Bitmap.Config.ARGB_8888);

        Canvas canvas = CanvasPool.acquire();
        canvas.setBitmap(ret);
        // A null source rect draws the whole bitmap stretched into the computed size; the input
        // bitmap is left untouched.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, p.x, p.y), null);
        CanvasPool.release(canvas);

        return ret;
    }
}
