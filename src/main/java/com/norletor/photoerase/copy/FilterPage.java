/*
 * Previews colour lookup filters over the current result like the effect page, but ignores results
 * that arrive out of order. Each selection bumps selectId and builds the filter on an io thread,
 * where it is recorded in OperationHistory. The main-thread step renders it only if no newer
 * selection has started in the meantime. The rendered bitmap replaces the photo in onDraw until
 * onHide commits it to photoView and HistoryManager. Lookup tables come either from a drawable
 * resource or from EffectFilterFactory.
 */
package com.norletor.photoerase.copy;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.bean.FilterBean2;
import com.norletor.photoerase.c.holder.ControlHolder;
import com.norletor.photoerase.c.holder.FilterHolder;
import com.norletor.photoerase.callback.SelectCallback;
import com.norletor.photoerase.callback.base.BaseRefreshCallback;
import com.norletor.photoerase.edit3.GpuImageOperation;
import com.norletor.photoerase.edit3.OperationHistory;
import com.norletor.photoerase.filter.EffectFilterFactory;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.util.ScaleConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FilterPage extends EditTool implements SelectCallback {
    FilterHolder filterHolder;
    GPUImage gpuImage4;
    Bitmap filteredBitmap;
    /**
     * Selection counter; each async pipeline captures the value it started with.
     */
    int selectId;

    public FilterPage(View view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSelect(int position, FilterBean2 result) {
        EventPoster.postStop();
        // Example: two taps give ids 4 and 5 and start two pipelines; if id 4's result arrives
        // last it fails the id == selectId check and is not applied.
        final int id = ++selectId;
        if (gpuImage4 != null && photoView != null) {
            gpuImage4.setImage(photoView.getResult());
            // Position 0 removes the filter, drops the preview and clears the last operation
            // instead of recording one.
            if (position == 0) {
                gpuImage4.setFilter(new GPUImageFilter());
                if (filteredBitmap != null) {
                    filteredBitmap.recycle();
                }
                filteredBitmap = null;
                EventPoster.postRemove();
                EventPoster.postCode(1001);
                OperationHistory.setLastOperation(null);
                return;
            }
            io.reactivex.Observable.create(new ObservableOnSubscribe<FilterBean2>() {
                @Override
                public void subscribe(ObservableEmitter<FilterBean2> emitter) throws Exception {
                    emitter.onNext(result);
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .map(new io.reactivex.functions.Function<FilterBean2, GPUImageFilter>() {
                        @Override
                        public GPUImageFilter apply(FilterBean2 filterBean) throws Exception {
                            // The hue filter is only a placeholder; both branches below replace
                            // it.
                            GPUImageFilter currentFilter = new GPUImageHueFilter();
                            GPUImageFilter gpuLookupFilter;
                            // Enabled beans decode a lookup table image from the drawable resource
                            // id in getType; the others get a factory lookup filter chosen by
                            // getSize.
                            if (filterBean.isEnabled()) {
                                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                                gpuLookupFilter = lookupFilter;
                                lookupFilter.setBitmap(BitmapFactory.decodeResource(BaseApp.getAppContext().getResources(), filterBean.getType()));
                            } else {
                                gpuLookupFilter = EffectFilterFactory.createLookupFilter(filterBean.getSize());
                            }
                            currentFilter = gpuLookupFilter;
                            // Recorded on the io thread, before the main-thread step decides
                            // whether to apply the result.
                            GpuImageOperation op = new GpuImageOperation(gpuImage4, currentFilter, filterBean.getSize());
                            OperationHistory.getInstance().add(op);
                            OperationHistory.setLastOperation(op);
                            ScaleConfig.updateLargeImageFlag();
                            return currentFilter;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GPUImageFilter>() {
                        @Override
                        public void accept(GPUImageFilter gpuImageFilter) throws Exception {
                            // A stale result skips rendering, but the postRemove and 1001 signals
                            // below are still posted.
                            if (gpuImage4 != null && id == selectId) {
                                gpuImage4.setFilter(gpuImageFilter);
                                // Unlike the effect page, the old bitmap is recycled only after a
                                // successful render; after OutOfMemoryError the previous preview
                                // stays on screen.
                                Bitmap bitmap = filteredBitmap;
                                try {
                                    filteredBitmap = gpuImage4.getBitmapWithFilterApplied();
                                    if (bitmap != null) {
                                        bitmap.recycle();
                                    }
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            }
                            EventPoster.postRemove();
                            EventPoster.postCode(1001);
                        }
                    });
        } else {
            EventPoster.postRemove();
        }
    }

    @Override
    public void attach(ZoomImageBase photoView) {
        super.attach(photoView);
        try {
            toolView = findOrInflate(R.id.ctl_filter_stub, R.id.ctl_filter);
            toolView.setVisibility(View.VISIBLE);
            // Refresh resets the page and rebuilds the renderer from photoView's preview.
            filterHolder = new FilterHolder(view, this, new BaseRefreshCallback(null, this) {
                @Override
                public void onRefresh(ControlHolder holder, View view) {
                    reset();
                    gpuImage4 = new GPUImage(BaseApp.getAppContext());
                    gpuImage4.setImage(photoView.getPreview());
                    EventPoster.postCode(1001);
                }

                @Override
                public void doReset() {

                }

                @Override
                public void doItemClick(View view) {

                }
            });
            // Setup exceptions are only printed, so gpuImage4 may stay null, and onSelect then
            // just posts postRemove.
            gpuImage4 = new GPUImage(BaseApp.getAppContext());
            gpuImage4.setImage(photoView.getResult());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        try {
            if (gpuImage4 != null) {
                if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                    photoView.setImage(filteredBitmap);
                    HistoryManager.getInstance().addBitmap(filteredBitmap);
                    // Nulled after the commit so a later selection does not recycle the bitmap now
                    // held by photoView and the history.
                    filteredBitmap = null;
                }
            }
            if (toolView != null) toolView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap getBitmap() {
        // Renders a fresh filtered copy on every call; gpuImage4 must already exist.
        return gpuImage4.getBitmapWithFilterApplied();
    }

    @Override
    @Nullable
    public
    @org.jetbrains.annotations.Nullable
    ControlHolder getOptionsPanel() {
        return filterHolder;
    }

    @Override
    public void onDraw(Canvas c, @Nullable Paint paint) {
        if (photoView == null) return;
        // Falls back to the plain photo when there is no usable preview.
        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
            try {
                c.drawBitmap(filteredBitmap, photoView.getMatrix(), paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            photoView.draw(c, paint);
        }
    }

    @Override
    public void onClose2() {
        // Refreshes the holder's filter list; filterHolder is created in attach, so attach must
        // run first.
        filterHolder.refreshItems();
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Touches are not consumed.
        return false;
    }
}
