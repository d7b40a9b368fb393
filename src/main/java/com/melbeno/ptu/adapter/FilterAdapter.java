/*
 * Shows the filters of one type as thumbnails and keeps track of one selected row. The constructor
 * takes the beans for the given type from the FilterEffectUtils singleton and attaches a GPU
 * filter to each; all thumbnails render from one shared sample bitmap. convert binds each row.
 * Except for the first row and type-4 beans, it fills the thumbnail from the disk cache, or
 * renders it on a new thread and caches it. Selection lives in selectedPosition together with
 * selectedHolder. A click moves it only when the FilterListener accepts, and a click on the
 * selected row goes to onFilterRepeatClickListener instead.
 */
package com.melbeno.ptu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.bean.FilterBean;
import com.melbeno.ptu.bean.FiltersBean;
import com.melbeno.ptu.cutout.cache.DiskBitmapCache;
import com.melbeno.ptu.utility.BitmapFileUtils;
import com.melbeno.ptu.utility.FilterEffectUtils;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.utility.config.Constants;
import com.norletor.photoerase.util.AppPrefs;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    /**
     * Minus one means no row is selected; convert compares this value with each holder's layout
     * position.
     */
    private int selectedPosition = -1;
    /**
     * Kept so the tag on the old row can be cleared without a rebind, on a new click and when
     * setSelectedPosition gets a negative value.
     */
    BaseViewHolder selectedHolder;
    FilterListener listener;
    GPUImage gpuImage;
    private Bitmap sourceBitmap;

    Context context;

    ExecutorService executor;
    DiskBitmapCache filterCache;
    int pendingPosition;

    /**
     * The sample bitmap is decoded once and shared by every thumbnail render. Each filter of the
     * given type gets its GPU filter built before it is passed to addData.
     */
    public FilterAdapter(Context context, int type) {
        super(R.layout.item_filter, new ArrayList<>());
        sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img);
        gpuImage = new GPUImage(context);
        gpuImage.setImage(sourceBitmap);
        this.context = context;
        try {
            filterCache = new DiskBitmapCache(Constants.FILTER_JSON_FILE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Beans are added only when FilterEffectUtils already holds its filters; a null list for
        // the type leaves the adapter empty.
        if (FilterEffectUtils.getInstance().getFilters() != null) {
            List<FilterBean> filters = FilterEffectUtils.getInstance().getFilterListByType(type);
            if (filters != null) {
                for (FilterBean filter : filters) {
                    // The GPU filter is built before addData, so convert can hand
                    // getGpuImageFilter() to a renderer for every listed bean.
                    filter.setGpuImageFilter(FilterEffectUtils.getInstance().createGpuFilter(filter));
                    addData(filter);
                }
            }
        }
        // The pool is sized to the row count, so with no rows executor stays null.
        if (getItemCount() != 0)
            executor = Executors.newFixedThreadPool(getItemCount());
    }

    private void onItemClick(BaseViewHolder holder, FilterBean filterBean, View view) {
        ViewAnimUtils.animateClick(view);
        // Compared by layout position, so a second tap on the selected row is reported as a repeat
        // and the tag stays as it is.
        if (selectedPosition == holder.getLayoutPosition()) {
            if (listener != null) {
                listener.onFilterRepeatClickListener(filterBean, holder.getLayoutPosition());
            }
            return;
        }
        // With no listener, or when onFilterClickListener returns false, the selection and the tag
        // stay unchanged.
        if (listener != null && listener.onFilterClickListener(filterBean, holder.getLayoutPosition())) {
            if (selectedHolder != null) {
                // setItemSelected does not read the bean, so passing the new bean here only clears
                // the old holder's tag.
                setItemSelected(selectedHolder, filterBean, false);
            }
            setItemSelected(holder, filterBean, true);
            selectedHolder = holder;
            selectedPosition = holder.getLayoutPosition();
        }

    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(final BaseViewHolder holder, FilterBean filterBean) {
        holder.setVisible(R.id.iv_filter_adjustment, true);

        // The adjustment icon shows only when the range holds at least two values; a null, empty
        // or one-entry range hides it.
        if (filterBean.getFilterRange() != null && filterBean.getFilterRange().size() > 1) {
            holder.setVisible(R.id.iv_filter_adjustment, true);
        } else {
            holder.setVisible(R.id.iv_filter_adjustment, false);
        }

        RoundedImageView iv = holder.getView(R.id.item_gpuImage);
        // The bean is stored as a tag so the async render below can tell whether this view has
        // since been rebound to another bean.
        iv.setTag(R.id.item_gpuImage, filterBean);
        // Resetting to the sample drawable keeps a reused view from showing the previous row's
        // thumbnail while the new one loads.
        holder.setImageResource(R.id.item_gpuImage, R.drawable.img);
        holder.setVisible(R.id.item_lock, false);
        if (filterBean.getIsVip() == 1) {//vip
            // The lock shows only for beans whose isVip equals 1, and only while AppPrefs reports
            // the user as not VIP.
            holder.setVisible(R.id.item_lock, !AppPrefs.isVip());
        }
        updateSelectState(holder, filterBean);
        holder.setText(R.id.itemFilterTitle, BaseApplication.isChinese() ? filterBean.getName() :
            filterBean.getNameEn());
        holder.getView(R.id.item_filter).setOnClickListener((v) -> onItemClick(holder, filterBean, v));
        // Row 0 and type-4 beans keep the sample drawable and never reach the cache or a render.
        if (filterBean.getType() == 4 || holder.getLayoutPosition() == 0) {
            return;
        }

        // The key is built from "filter.json-" plus the English name; for a name "Vivid" the
        // hashed string is "filter.json-Vivid". Beans that share an English name therefore share a
        // thumbnail.
        String md5 = BitmapFileUtils.md5("filter.json" + "-" + filterBean.getNameEn());
        Bitmap cacheBitmap = filterCache.get(md5);

        // A cached bitmap that has been recycled counts as a miss and is rendered again.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            iv.setImageBitmap(cacheBitmap);
        } else {
            // render the thumbnail off the main thread and cache it
            Observable.<Bitmap>create(emitter -> {
                // Each render uses its own GPUImage over the shared source bitmap, not the field
                // instance.
                GPUImage gpuImage = new GPUImage(context);
                gpuImage.setImage(sourceBitmap);
                gpuImage.setFilter(filterBean.getGpuImageFilter());
                Bitmap thumbnail = gpuImage.getBitmapWithFilterApplied();
                // Stored before emitting, so a later bind of the same bean hits the cache.
                filterCache.put(md5, thumbnail);
                emitter.onNext(thumbnail);
            })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // This is a reference comparison. If the view now carries a different bean,
                    // the finished bitmap stays cached but is not shown here.
                    if (iv.getTag(R.id.item_gpuImage) == filterBean) {
                        holder.setImageBitmap(R.id.item_gpuImage, bitmap);
                    }
                }, e -> {
                });
        }
    }

    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Passing the current value does nothing. A negative value clears the tag directly on the last
     * selected holder; any other value refreshes the old and the new row.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition == this.selectedPosition) {
            return;
        }
        int last = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (selectedPosition < 0) {
            if (selectedHolder != null) {
                setItemSelected(selectedHolder, null, false);
            }
        } else {
            // Both rebinds go through updateSelectState, which compares the new selectedPosition
            // with each row and moves selectedHolder.
            notifyItemChanged(last);
            notifyItemChanged(selectedPosition);
        }
    }

    public void updateSelectState(BaseViewHolder holder, FilterBean bean) {
        boolean selected = selectedPosition == holder.getLayoutPosition();
        if (selected) {
            selectedHolder = holder;
        }
        setItemSelected(holder, bean, selected);
    }

    /**
     * Only the tag's visibility changes; the bean argument is not read, so callers may pass null.
     */
    public void setItemSelected(BaseViewHolder holder, FilterBean bean, boolean selected) {
        holder.setVisible(R.id.item_select_filter_tag, selected);
    }

    /**
     * Replaces the list with the beans as given. createGpuFilter is not called for them here, and
     * selectedPosition is left as it was.
     */
    public void update(FiltersBean filtersBean) {
        LogUtil.info("update:" + filtersBean.getFilters().size());
        setList(filtersBean.getFilters());
    }

    /**
     * onFilterClickListener returns true to accept the new selection; onFilterRepeatClickListener
     * gets taps on the row that is already selected.
     */
    public interface FilterListener {
        boolean onFilterClickListener(FilterBean gpuFilterItem, int position);

        void onFilterRepeatClickListener(FilterBean gpuFilterItem, int position);
    }
}
