/*
 * Presents circular swatches. Integer items are resource ids set directly on the view; String
 * items are file names loaded from the outline cache directory and downloaded on demand from the
 * configured base address. One position can be selected and gets a 5dp border: black on bright
 * colors, borderColor otherwise. Taps animate the view, update the selection and forward to the
 * adapter's item-click listener.
 */
package com.melbeno.ptu.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;
import com.melbeno.ptu.bean.material.ListConfigBean;
import com.melbeno.ptu.transfer.IndexedResultConsumer;
import com.melbeno.ptu.transfer.RetouchApi;
import com.melbeno.ptu.utility.DensityUtils;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.utility.config.StoragePaths;

import java.io.File;

public class ColorPickerAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * -1 means no swatch is selected.
     */
    int selectedPosition = -1;
    /**
     * When true, tapping the selected swatch triggers the listener again.
     */
    boolean allowReselect;
    @ColorInt
    int borderColor = -1;

    File cacheDir;

    /**
     * Adds the color-picker drawable first, then every integer from arrayRes to mappingRes
     * inclusive, treated as consecutive resource ids. For example, 10 and 12 add three items after
     * the picker.
     */
    public ColorPickerAdapter(int arrayRes, int mappingRes) {
        super(R.layout.item_line_color);
        addData(R.drawable.colorpicker);
        for (int i = arrayRes; i <= mappingRes; i++) {
            addData(i);
        }
        cacheDir = StoragePaths.getAppDir(StoragePaths.OUTLINE_DIR);
    }

    public ColorPickerAdapter(int arrayRes, int mappingRes, boolean appendConfig) {
        super(R.layout.item_line_color);
        addData(R.drawable.colorpicker);
        cacheDir = StoragePaths.getAppDir(StoragePaths.OUTLINE_DIR);
        for (int i = arrayRes; i <= mappingRes; i++) {
            addData(i);
        }
        // Parses the string returned for the outline config as JSON and appends each listed name
        // as a String item, which convert loads from a file.
        if (appendConfig) {
            String configJson = StoragePaths.getJsonPath(StoragePaths.OUTLINE_JSON_FILE);
            LogUtil.d("configJson====" + configJson);

            config = new com.google.gson.Gson().fromJson(configJson, ListConfigBean.class);
            LogUtil.d("configBean====" + config);
            for (String name : config.getList()) {
                addData(name);
            }
        }
    }

    /**
     * Adds the given items in order, with no picker entry; this constructor sets neither cacheDir
     * nor config.
     */
    public ColorPickerAdapter(Object... data) {
        super(R.layout.item_line_color);
        for (Object res : data) {
            addData(res);
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * Set only by the appendConfig constructor; String items read their download base address from
     * it.
     */
    ListConfigBean config;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        boolean isRes = item instanceof Integer;
        CircleImageView imageView = helper.getView(R.id.item_line_color);
        if (isRes) {
            try {
                helper.setImageResource(R.id.item_line_color, (Integer) item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item instanceof String) {
            String name = (String) item;
            final File imageFile = new File(cacheDir, name);
            // A missing file clears the image and starts a download. The callback carries the
            // position at bind time, so a later bind of the same holder can be told apart.
            if (!imageFile.exists()) {
                helper.setImageResource(R.id.item_line_color, 0);
                RetouchApi.download(cacheDir.getAbsolutePath(), config.getHeadUri(), "",
                        name,
                        null,
                        new IndexedResultConsumer(helper.getLayoutPosition(), (position, result) -> onDownloaded(helper, imageFile, position, result)),
                        throwable -> {
                        });
            } else {
                Glide.with(getContext()).load(imageFile.getAbsolutePath()).into((CircleImageView) helper.getView(R.id.item_line_color));
            }
        }

        if (helper.getLayoutPosition() == selectedPosition) {
            if (isRes) {
                try {
                    int color = ResourceHelper.getColor3((Integer) item);
                    float[] hsv = new float[3];
                    Color.colorToHSV(color, hsv);
                    // Uses the HSV value component: a swatch brighter than 0.5, such as white at
                    // 1.0, gets a black border so the border stays visible.
                    if (hsv[2] > 0.5) imageView.setBorderColor(Color.BLACK);
                    else imageView.setBorderColor(borderColor);
                } catch (Exception e) {
                    e.printStackTrace();
                    imageView.setBorderColor(borderColor);

                }
            } else {
                imageView.setBorderColor(borderColor);
            }
            imageView.setBorderWidth(DensityUtils.dp2px(imageView.getContext(), 5));
        } else {
            imageView.setBorderWidth(0);
        }
        // The view's own click listener is set here, so taps run onItemClick rather than the
        // adapter's default item click.
        imageView.setOnClickListener(v -> onItemClick(helper, v));
    }

    /**
     * Loads the image only if the holder is still at the position the download started for, so a
     * recycled holder is not given another item's picture. A failed download shows a toast
     * instead.
     */
    private void onDownloaded(BaseViewHolder helper, File imageFile, int pos, Boolean result) {
        if (result) {
            if (pos == helper.getLayoutPosition()) {
                Glide.with(getContext()).load(imageFile.getAbsolutePath()).into((CircleImageView) helper.getView(R.id.item_line_color));
            }
        } else {
            ToastUtils2.show(R.string.error_download_error);
        }
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    private void onItemClick(BaseViewHolder helper, View view) {
        ViewAnimUtils.playClickAnim(view);
        // Fires when reselection is allowed, when the picker entry at 0 is the current selection,
        // or when the tap is on a different position.
        if (allowReselect || selectedPosition == 0 || selectedPosition != helper.getLayoutPosition()) {
            setSelectedPosition(helper.getLayoutPosition());
            if (getOnItemClickListener() != null)
                getOnItemClickListener().onItemClick(this, view, helper.getLayoutPosition());
        }
    }

    public void setAllowReselect(boolean allowReselect) {
        this.allowReselect = allowReselect;
    }

    /**
     * Repaints both the previous and the new position.
     */
    public void setSelectedPosition(int pos) {
        if (pos == selectedPosition) return;
        int last = selectedPosition;
        selectedPosition = pos;
        notifyItemChanged(last);
        notifyItemChanged(selectedPosition);
    }
}
