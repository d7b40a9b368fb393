/*
 * Shows a strip of blend-mode previews: a first null entry meaning no mode, then eight PorterDuff
 * modes, each titled from the paint_modes array by position. Each preview is the scaled source
 * bitmap with a half-size overlay drawn centered on it under that mode. Previews are cached on
 * disk, keyed by the MD5 of the mode's name; missing ones are rendered on a thread pool and posted
 * back to the image view only if it still carries the same key. setSourceBitmap must come before
 * setOverlayBitmap, and both must be set before any preview can be rendered.
 */
package com.melbeno.ptu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;
import com.melbeno.ptu.cutout.cache.DiskBitmapCache;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.DensityUtils;
import com.melbeno.ptu.utility.UmengTracker;
import com.melbeno.ptu.utility.config.Constants;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BlendModeAdapter extends BaseQuickAdapter<Mode, BaseViewHolder> {
    /**
     * Entry i lines up with modeNames[i]. The title, the cache key and the tracking report all
     * index modeNames by layout position, so the array needs at least as many entries as this
     * list's nine.
     */
    List<Mode> modes;

    public String[] modeNames;

    /**
     * Side length in pixels of the square source thumbnail, taken from 80dp.
     */
    int thumbSize;

    public Bitmap sourceBitmap;

    public Bitmap overlayBitmap;

    /**
     * Index 0 is the null, no-mode entry, so the list starts with nothing selected.
     */
    public int selectedIndex = 0;
    ExecutorService executor;

    OnModeSelectedListener listener;
    public DiskBitmapCache diskCache;

    public interface OnModeSelectedListener {
        void onModeSelected(Mode mode, int pos);
    }

    public BlendModeAdapter(Context context, OnModeSelectedListener listener) {
        super(R.layout.new_item_blend_layer_xmode);
        this.listener = listener;
        this.modeNames = context.getResources().getStringArray(R.array.paint_modes);
        this.modes = new ArrayList<>();
        modes.add(null);
        modes.add(Mode.CLEAR);
        modes.add(Mode.XOR);
        modes.add(Mode.DARKEN);
        modes.add(Mode.LIGHTEN);
        modes.add(Mode.MULTIPLY);
        modes.add(Mode.SCREEN);
        modes.add(Mode.ADD);
        modes.add(Mode.OVERLAY);
        setList(modes);
        thumbSize = DensityUtils.dp2px(context, 80);
        try {
            diskCache = new DiskBitmapCache(Constants.WORK_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // One worker per mode name, so every thumbnail can render at the same time. Idle workers
        // end after a second, so a discarded adapter leaves no threads behind.
        executor = Executors.newFixedThreadPool(modeNames.length);
        ((ThreadPoolExecutor) executor).setKeepAliveTime(1, TimeUnit.SECONDS);
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
    }

    /**
     * Builds a lowercase hex string from the digest. Each byte is masked to 0..255 and padded to
     * two characters, for example -1 becomes "ff" and 10 becomes "0a", so 16 bytes give 32
     * characters. Null or empty input, or a missing algorithm, returns "".
     */
    @NonNull
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder helper, Mode item) {
        try {
            View border = helper.getView(R.id.item_border);
            ImageView lockIcon = helper.getView(R.id.item_lock);
            lockIcon.setVisibility(View.GONE);
            // The lock icon is reset first, so a recycled row shows it only for MULTIPLY or
            // SCREEN.
            if (item == Mode.MULTIPLY || item == Mode.SCREEN) {
                lockIcon.setVisibility(View.VISIBLE);
            }
            border.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the already-selected row does nothing. Otherwise both rows are
                    // repainted and the index is moved before the listener hears of the change;
                    // the mode passed is the one captured at bind time.
                    if (selectedIndex == helper.getLayoutPosition()) return;
                    notifyItemChanged(selectedIndex);
                    notifyItemChanged(helper.getLayoutPosition());
                    selectedIndex = helper.getLayoutPosition();
                    try {
                        UmengTracker.reportSelectedController("Mix->" + modeNames[helper.getLayoutPosition()]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listener != null)
                        listener.onModeSelected(item, helper.getLayoutPosition());
                }
            });
            RoundedImageView thumb = helper.getView(R.id.item_img);
            helper.setText(R.id.item_title, modeNames[helper.getLayoutPosition()]);
            if (selectedIndex == helper.getLayoutPosition()) {
                helper.setVisible(R.id.item_tag, true);
                border.setSelected(true);
            } else {
                border.setSelected(false);
                helper.setVisible(R.id.item_tag, false);
            }
            // The key is stored as the view's tag so that a finished render task can tell whether
            // the view still shows this mode.
            String key = md5(modeNames[helper.getLayoutPosition()]);
            thumb.setTag(R.id.item_img, key);
            Bitmap bmp = diskCache.get(key);
            if (bmp != null && !bmp.isRecycled()) {
                Log.e("test_", "-----------存在modeBmp: ");
                thumb.setImageBitmap(bmp);
            } else {
                // If the source or overlay bitmap is not set yet, the task returns without drawing
                // and the view keeps its previous image.
                executor.execute(new ModeRenderTask(thumb, item, key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    class ModeRenderTask implements Runnable {
        RoundedImageView target;

        Mode mode;
        String key;

        public ModeRenderTask(RoundedImageView target, Mode mode, String key) {
            this.target = target;
            this.mode = mode;
            this.key = key;
        }

        @Override
        public void run() {
            if (sourceBitmap == null || overlayBitmap == null) {
                return;
            }
            final Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            final Canvas canvas = CanvasPool.obtain();
            if (Build.VERSION.SDK_INT >= 21) {
                canvas.saveLayer(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), paint);
            } else {
                canvas.saveLayer(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            }

            canvas.setBitmap(result);

            canvas.drawBitmap(sourceBitmap, 0, 0, paint);
            // A null mode leaves the paint's default transfer mode, so the overlay is simply drawn
            // over the source.
            if (mode != null)
                paint.setXfermode(new PorterDuffXfermode(mode));
            // Centers the overlay. With a 240px source and a 120px overlay, left and top are both
            // (240 - 120) / 2 = 60.
            int left = (int) ((sourceBitmap.getWidth() - overlayBitmap.getWidth()) / 2.0f);
            int top = (int) ((sourceBitmap.getHeight() - overlayBitmap.getHeight()) / 2.0f);
            canvas.drawBitmap(overlayBitmap, left, top, paint);

            // The result is cached before it is posted, so later binds find it on disk.
            diskCache.put(key, result);

            target.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the view's thread, and only applies the image if the view was not
                    // rebound to another mode while rendering.
                    if (key.equals(target.getTag(R.id.item_img))) {
                        target.setImageBitmap(result);
                    }
                }
            });
        }
    }

    /**
     * Drops every cached preview so the next binds render again, for example after new bitmaps are
     * set. Any exception is caught and printed.
     */
    public void evictCachedThumbnails() {
        try {
            for (int i = 0; i < modes.size(); i++) {
                String key = md5(modeNames[i]);
                diskCache.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        // Scales to a thumbSize square, so the aspect ratio is not kept.
        this.sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, thumbSize, thumbSize, true);
    }

    public void setOverlayBitmap(Bitmap overlayBitmap) {
        // Sizes the overlay to half the source width on both sides, for example 240 gives 120x120.
        // It reads sourceBitmap, so it must be called after setSourceBitmap.
        this.overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, this.sourceBitmap.getWidth() / 2, this.sourceBitmap.getWidth() / 2, true);
    }

    /**
     * Searches from index 1 and returns early if the mode is already selected. A mode not in the
     * list leaves the index unchanged but still refreshes every row. Null selects entry 0. Returns
     * the resulting index.
     */
    public int selectMode(Mode mode) {
        if (mode != null)
            for (int i = 1; i < modes.size(); i++) {
                if (mode == modes.get(i)) {
                    if (selectedIndex == i) return selectedIndex;
                    selectedIndex = i;
                    break;
                }
            }
        else {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
        return selectedIndex;
    }
}
