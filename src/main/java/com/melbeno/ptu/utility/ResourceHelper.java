/*
 * Static helpers for app resources. The asset loaders read JSON files from the assets folder and
 * parse them with Gson into config objects or subscribe item lists. Other helpers read colors,
 * drawables, strings and dimensions with API-level branches, render drawables into bitmaps, build
 * a dashed highlight for the guide overlay, load images with Glide, and ask the media scanner to
 * index files. The asset loaders do not throw on read failure: they print or log the error, parse
 * whatever text was read, and replace a null result with an empty default. Many helpers take the
 * application context from BaseApplication, so it must be available when they are called.
 */
package com.melbeno.ptu.utility;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.model.HotShareConfig;
import com.melbeno.ptu.model.OutConfig;
import com.melbeno.ptu.model.SubscribeItem;

import com.app.hubert.guide.model.HighlightOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ResourceHelper {
    /**
     * Joins the asset's lines into one string with no separators, which is harmless for JSON
     * because line breaks are only whitespace. If the file cannot be opened the buffer stays
     * empty, Gson returns null for empty input, and a default HotShareConfig is returned.
     * Malformed JSON is not caught here, so the parse exception reaches the caller.
     */
    public static HotShareConfig loadHotShareConfig() {
        StringBuffer buffer = new StringBuffer();
        try {
            InputStream is = BaseApplication.getContext().getAssets().open("json/hotshare.json");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            br.close();
            isr.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.logWithTag("Knockout", "========>   hotshare.json \n" + e.toString());
            e.printStackTrace();
        }

        HotShareConfig out = new Gson().fromJson(buffer.toString(), HotShareConfig.class);
        if (out == null) {
            out = new HotShareConfig();
        }
        return out;
    }

    /**
     * Uses the same read-then-parse flow as the hotshare loader, but for out.json. A missing or
     * empty file yields a fresh OutConfig.
     */
    public static OutConfig loadOutConfig() {
        StringBuffer buffer = new StringBuffer();
        try {
            InputStream is = BaseApplication.getContext().getAssets().open("json/out.json");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            br.close();
            isr.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.logWithTag("Knockout", "========>   out.json \n" + e.toString());
            e.printStackTrace();
        }

        OutConfig out = new Gson().fromJson(buffer.toString(), OutConfig.class);
        if (out == null) {
            out = new OutConfig();
        }
        return out;
    }

    /**
     * Reads the same out.json asset with the same steps as loadOutConfig, so both methods return
     * equivalent configs.
     */
    public static OutConfig loadOutConfigBackup() {
        StringBuffer buffer = new StringBuffer();
        try {
            InputStream is = BaseApplication.getContext().getAssets().open("json/out.json");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            br.close();
            isr.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.logWithTag("Knockout", "========>   out.json \n" + e.toString());
            e.printStackTrace();
        }
        OutConfig out = new Gson().fromJson(buffer.toString(), OutConfig.class);
        if (out == null) {
            out = new OutConfig();
        }
        return out;
    }

    /**
     * The flag selects the sticker list file or the background list file. Lines are joined back
     * with "\n". An empty read gives an empty ArrayList rather than null, so callers can iterate
     * over the result directly.
     */
    public static List<SubscribeItem> loadSubscribeItems(boolean isSticker) {
        StringBuffer buffer = new StringBuffer();
        try {
            InputStream is;
            if (isSticker) {
                is = BaseApplication.getContext().getAssets().open("json/SubscribeSticker.json");
            } else {
                is = BaseApplication.getContext().getAssets().open("json/SubscribeBackground.json");
            }
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                buffer.append(line + "\n");
            }
            br.close();
            isr.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The anonymous TypeToken subclass keeps the generic List<SubscribeItem> type at runtime,
        // so Gson builds SubscribeItem elements instead of generic maps.
        List<SubscribeItem> items = new Gson().fromJson(buffer.toString(), new TypeToken<List<SubscribeItem>>() {
        }.getType());
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * A bitmap-backed drawable is returned as its own bitmap at its native size, and reqWidth and
     * reqHeight are ignored. Any other drawable, such as a vector or shape, is drawn into a new
     * ARGB_8888 bitmap stretched to the requested size. A null drawable gives null.
     */
    public static Bitmap drawableToBitmap(Resources resources, int drawableId, int reqWidth, int reqHeight) {
        Drawable drawable = resources.getDrawable(drawableId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
        // The canvas is borrowed from CanvasPool and released once drawing ends, so it must not be
        // used after the release call.
        android.graphics.Canvas canvas = CanvasPool.obtain();
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, reqWidth, reqHeight);
        drawable.draw(canvas);
        CanvasPool.release(canvas);
        return bitmap;
    }

    /**
     * Before API level M this uses the one-argument getColor. From M on it calls the theme-aware
     * overload with a null theme. Both paths resolve the plain resource color through the
     * application context.
     */
    public static int getColor3(@ColorRes int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getResources(BaseApplication.getContext()).getColor(id);
        } else {
            return getResources(BaseApplication.getContext()).getColor(id, null);
        }
    }

    /**
     * A null context falls back to the application context, and then the same API split as
     * getColor3 applies.
     */
    public static int getColor2(Context context, @ColorRes int id) {
        if (context == null) {
            context = BaseApplication.getContext();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getResources(context).getColor(id);
        } else {
            return getResources(context).getColor(id, null);
        }
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static ColorStateList getColorStateList2(Context context, int res) {
        return getResources(context).getColorStateList(res);
    }

    public static int getDimensionPixelSize2(Context context, int res) {
        return getResources(context).getDimensionPixelSize(res);
    }

    /**
     * Before Lollipop this uses the one-argument getDrawable, and later the two-argument form with
     * no theme. If the framework lookup throws NotFoundException, AppCompatResources is tried,
     * which can also inflate vector drawables on older devices.
     */
    public static Drawable getDrawable3(@DrawableRes int res) {
        Drawable dra = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                dra = getResources(BaseApplication.getContext()).getDrawable(res);
            } else {
                dra = getResources(BaseApplication.getContext()).getDrawable(res, null);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            dra = AppCompatResources.getDrawable(BaseApplication.getContext(), res);
        }
        return dra;
    }

    /**
     * Does the same lookup and fallback as getDrawable3, but with the caller's context, which is
     * dereferenced without a null check.
     */
    public static Drawable getDrawable2(Context context, int res) {
        Drawable dra = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                dra = getResources(context).getDrawable(res);
            } else {
                dra = getResources(context).getDrawable(res, null);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            dra = AppCompatResources.getDrawable(context, res);
        }
        return dra;
    }

    /**
     * The returned options carry a listener that draws a white dashed stroke, 10 px wide with 20
     * px dashes and 20 px gaps, over the highlighted area when the guide library calls back. For
     * an oval, the circle's radius is half the rect width plus 10: a 100 px wide rect gets a
     * circle of radius 60 on its center. The rect height does not affect the circle.
     */
    public static HighlightOptions buildDashedBorderConfig(boolean isOval) {
        return new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new com.app.hubert.guide.listener.OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(10);
                        paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                        if (isOval) {
                            canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 + 10, paint);
                        } else {
                            canvas.drawRect(rectF, paint);
                        }
                    }
                })
                .build();
    }

    public static int[] getIntArray2(int res) {
        return getResources(BaseApplication.getContext()).getIntArray(res);
    }

    public static String getString3(Context context, int res) {
        return getResources(context).getString(res);
    }

    public static String[] getStringArray2(int res) {
        return getResources(BaseApplication.getContext()).getStringArray(res);
    }

    /**
     * Any value other than 0 returns the height, so both 1 and 2 give heightPixels. The sizes are
     * pixels from the context's display metrics.
     */
    public static int getScreenSize(Context context, int width0height1) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (width0height1 == 0) {
            return dm.widthPixels;
        } else {
            return dm.heightPixels;
        }
    }

    /**
     * A null view is ignored, and passing false for loadImage skips the request entirely. Glide
     * binds the request to the view's lifecycle, and DiskCacheStrategy.ALL caches both the source
     * data and the decoded, transformed image on disk.
     */
    public static void loadImage(ImageView imageView, Object model, boolean loadImage) {
        if (imageView == null) {
            return;
        }
        if (loadImage) {
            Glide.with(imageView)
                    .load(model)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(imageView);
        }
    }

    /**
     * Inflates with no parent, so the root element's layout params are not applied until the view
     * is added to a parent.
     */
    public static View inflateView(Context context, int resId) {
        return LayoutInflater.from(context).inflate(resId, null);
    }

    /**
     * Hands the paths to MediaScannerConnection with no MIME types and no completion callback, so
     * the caller is not told when scanning finishes.
     */
    public static void scanFiles(Context context, @NonNull String... paths) {
        MediaScannerConnection.scanFile(context,
                paths, null, null);
    }

    /**
     * Broadcasts the scan-file intent for a single URI, so the system media store picks up that
     * one file.
     */
    public static void sendMediaScanBroadcast(Context context, Uri uri) {
        Intent sendIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        sendIntent.setData(uri);
        context.sendBroadcast(sendIntent);
    }

    // True if toCheck equals at least one of the given strings.
    public static boolean equalsAny(String toCheck, String... others) {
        // Example: with toCheck "b" and others {"a","b","c"}, "a" leaves equal false, "b" sets it
        // true, and "c" keeps it true because equal is checked first. TextUtils.equals treats two
        // nulls as equal. An empty others gives false, and a null array throws in the loop, is
        // caught and logged, and gives false.
        try {
            boolean equal = false;
            for (String ref : others) {
                if (equal || TextUtils.equals(toCheck, ref)) {
                    equal = true;
                } else {
                    equal = false;
                }
            }
            return equal;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException(e);
            return false;
        }
    }

    /**
     * mutate() gives this drawable its own state, so the SRC_IN filter does not tint other
     * drawables loaded from the same resource. SRC_IN recolors every pixel with the given color
     * and keeps that pixel's alpha.
     */
    public static void setDrawableTint(@NonNull Drawable drawable, @ColorInt int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * res must be a string resource id, which the int overload of setText resolves. A null view is
     * skipped.
     */
    public static void setText(TextView textView, int res) {
        if (textView != null) {
            textView.setText(res);
        }
    }

    /**
     * A null view is skipped, so callers can pass views that may not have been found in the
     * layout.
     */
    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
