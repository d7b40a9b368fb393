/*
 * Lets the user pick a GPU effect from a list and previews it over the current result before it is
 * committed. A selection resets the GPUImage input to photoView's result. It then builds the
 * filter on an io thread and records it in OperationHistory, and renders the filtered bitmap back
 * on the main thread. While that bitmap exists, onDraw shows it instead of the plain photo, and
 * onHide hands it to photoView and HistoryManager. attach must run first, since it creates
 * gpuImage3 and the options holder this page passes itself to.
 */
package com.norletor.photoerase.copy;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.bean.FilterBean2;
import com.norletor.photoerase.c.holder.ControlHolder;
import com.norletor.photoerase.c.holder.EffectHolder;
import com.norletor.photoerase.callback.SelectCallback;
import com.norletor.photoerase.callback.base.BaseRefreshCallback;
import com.norletor.photoerase.edit3.GpuFilterOperation;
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
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class EffectPage extends EditTool implements SelectCallback {

    /**
     * Options panel built in attach and returned by getOptionsPanel; it stays null until attach
     * gets that far.
     */
    EffectHolder effectHolder;
    /**
     * Preview renderer; its input is reset to photoView's result on each selection and to the
     * preview image on refresh.
     */
    GPUImage gpuImage3;
    /**
     * Latest rendered preview, owned by this page until onHide passes it to photoView; each
     * replaced copy is recycled.
     */
    Bitmap filteredBitmap;

    public EffectPage(View view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSelect(int position, FilterBean2 filterBean) {
        Log.e("dev", "Effect onFilterListener: "+Thread.currentThread().getName());
        EventPoster.postStop();
        // Without a renderer or view, for example after attach threw, nothing is rendered, but the
        // else branch still posts postRemove after the postStop above.
        if (gpuImage3 != null && photoView != null) {
            gpuImage3.setImage(photoView.getResult());
            // Position 0 clears the effect: an identity filter is set, the preview is recycled and
            // dropped so onDraw falls back to the plain photo, and no pending operation is kept.
            if (position == 0) {
                gpuImage3.setFilter(new GPUImageFilter());
                if (filteredBitmap != null) {
                    filteredBitmap.recycle();
                }
                filteredBitmap = null;
                EventPoster.postRemove();
                EventPoster.postCode(1001);
                OperationHistory.setNextOperation(null);
                return;
            }
            // The emitter runs on the main thread and the map step moves to the io thread, so
            // filter creation and history recording stay off the UI thread; the result comes back
            // on the main thread for rendering.
            io.reactivex.Observable.create(new ObservableOnSubscribe<FilterBean2>() {
                @Override
                public void subscribe(@org.jetbrains.annotations.NotNull ObservableEmitter<FilterBean2> emitter) throws Exception {
                    emitter.onNext(filterBean);
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .map(new io.reactivex.functions.Function<FilterBean2, GPUImageFilter>() {
                        @Override
                        public GPUImageFilter apply(@org.jetbrains.annotations.NotNull FilterBean2 filterBean) throws Exception {
                            GPUImageFilter currentFilter = new GPUImageFilter();
                            // The same size and two proportion values feed both the filter and the
                            // recorded operation.
                            GPUImageFilter filter = EffectFilterFactory.createGPUFilter(filterBean.getSize(), filterBean.getProX(), filterBean.getProY());
                            GpuFilterOperation op = new GpuFilterOperation(gpuImage3, filter, filterBean.getSize(), filterBean.getProX(), filterBean.getProY());
                            OperationHistory.getInstance().add(op);
                            OperationHistory.setNextOperation(op);
                            ScaleConfig.updateLargeImageFlag();
                            currentFilter = filter;
                            return currentFilter;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GPUImageFilter>() {
                        @Override
                        public void accept(GPUImageFilter gpuImageFilter) throws Exception {
                            if (gpuImage3 != null) {
                                gpuImage3.setFilter(gpuImageFilter);
                                // The previous render is recycled only after the new one is
                                // assigned or cleared, so filteredBitmap never points at a
                                // recycled bitmap in between.
                                Bitmap bitmap = filteredBitmap;
                                try {
                                    Log.e("dev", "accept: " + Thread.currentThread().getName());
                                    filteredBitmap = gpuImage3.getBitmapWithFilterApplied();
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                    filteredBitmap = null;
                                    OperationHistory.setNextOperation(null);
                                }
                                if (bitmap != null) {
                                    bitmap.recycle();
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
            sliderView = findOrInflate(R.id.ctl_effect_stub, R.id.ctl_effect);
            sliderView.setVisibility(View.VISIBLE);
            // Refresh resets the page and swaps in a new renderer fed with photoView's preview
            // rather than its result.
            effectHolder = new EffectHolder(view, this, new BaseRefreshCallback(null, this) {
                @Override
                public void onRefresh(ControlHolder holder, View view) {
                    reset();
                    gpuImage3 = new GPUImage(BaseApp.getAppContext());
                    gpuImage3.setImage(photoView.getPreview());
                    EventPoster.postCode(1001);
                }

                @Override
                public void doReset() {

                }

                @Override
                public void doItemClick(View view) {

                }
            });
            // The initial renderer uses the full result; exceptions in this block are only
            // printed, which can leave gpuImage3 null, a case onSelect's null check covers.
            gpuImage3 = new GPUImage(BaseApp.getAppContext());
            gpuImage3.setImage(photoView.getResult());
        } catch (NullPointerException e) {
            e.printStackTrace();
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
            if (gpuImage3 != null) {
                // The field is nulled after the commit so a later selection does not recycle a
                // bitmap now held by photoView and the history.
                if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                    photoView.setImage(filteredBitmap);
                    HistoryManager.getInstance().addBitmap(filteredBitmap);
                    filteredBitmap = null;
                }
            }
            if (sliderView != null) sliderView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap getBitmap() {
        // Renders a fresh filtered copy on every call and needs gpuImage3 from attach.
        return gpuImage3.getBitmapWithFilterApplied();
    }

    @Override
    @Nullable
    @org.jetbrains.annotations.Nullable
    public ControlHolder getOptionsPanel() {
        return effectHolder;
    }

    @Override
    public void onDraw(Canvas c, @Nullable Paint paint) {
        if (photoView == null) return;
        // A recycled bitmap cannot be drawn, so in that case the page falls back to photoView's
        // own drawing.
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
    public boolean onTouch(MotionEvent event) {
        // Returns false so touches are not consumed by this page.
        return false;
    }
}
