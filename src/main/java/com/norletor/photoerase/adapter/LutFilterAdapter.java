/*
 * Lists colour-lookup filters as thumbnails, each made by applying the filter to one preview
 * bitmap held in a shared GPUImage. A thumbnail comes from the disk cache when present. Otherwise
 * it is rendered, either at once from a lookup filter built by the factory, or after Glide loads
 * the item's lookup image. The result is written to the cache under an MD5 of the item's getSize
 * value. Position 0 shows the unfiltered preview resource.
 */
package com.norletor.photoerase.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.bean.FilterBean2;
import com.norletor.photoerase.cache.BitmapDiskCache;
import com.norletor.photoerase.callback.SelectCallback;
import com.norletor.photoerase.util.AppConstants;
import com.norletor.photoerase.util.BitmapUtil;
import com.melbeno.ptu.utility.BitmapFileUtils;
import com.norletor.photoerase.filter.EffectFilterFactory;

import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import com.bumptech.glide.Glide;

public class LutFilterAdapter extends BaseQuickAdapter<FilterBean2, BaseViewHolder> {

    private int variant = 12;
    Bitmap previewBitmap;
    GPUImage gpuImage;
    BitmapDiskCache filterCache;
    private SelectCallback imageLoader;

    public LutFilterAdapter(int variant) {
        super(R.layout.layout_filter, null);
        this.variant = variant;
        setNewInstance(EffectFilterFactory.loadFilters());
        previewBitmap = BitmapUtil.loadResource(R.drawable.img);
        gpuImage = new GPUImage(BaseApp.getAppContext());
        gpuImage.setImage(previewBitmap);
        try {
            // If the cache cannot be created it stays null, and every bind then renders without
            // caching.
            filterCache = new BitmapDiskCache(AppConstants.FILTER_DIR_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterBean2 item) {
        ImageView lockView = holder.getView(R.id.item_lock);
        int position = holder.getLayoutPosition();
        lockView.setVisibility(View.GONE);
        // getSize also serves as the title's string resource id, so items sharing that value share
        // one cached thumbnail.
        String cacheKey = BitmapFileUtils.md5OfInt(item.getSize());

        holder.setText(R.id.itemFilterTitle, item.getSize());
        ImageView bgImg = holder.getView(R.id.itemImage);
        // Cancels any Glide request still tied to this recycled view, so a lookup image requested
        // for its previous item cannot draw over this one.
        Glide.with(getContext()).clear(bgImg);
        if (holder.getLayoutPosition() == 0) {
            bgImg.setImageResource(R.drawable.img);
        } else {
            Bitmap filterBitmap = null;
            if (filterCache != null) {
                filterBitmap = filterCache.getBitmap(cacheKey);
            }
            if (filterBitmap != null && !filterBitmap.isRecycled()) {
                bgImg.setImageBitmap(filterBitmap);
            } else {
                // When isEnabled is false, the factory builds the lookup filter. When it is true,
                // the lookup image is loaded through Glide from getType.
                if (!item.isEnabled()) {
                    // If the factory throws, the error is printed and the shared GPUImage keeps
                    // whatever filter was last set on it; that result is still rendered and
                    // cached.
                    try {
                        gpuImage.setFilter(
                                EffectFilterFactory.createLookupFilter(item.getSize()));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                    Bitmap imageA = gpuImage.getBitmapWithFilterApplied();

                    if (filterCache != null) {
                        filterCache.putBitmap(cacheKey, imageA);
                    }
                    bgImg.setImageBitmap(imageA);
                } else {
                    // A new filter is made on each bind; its lookup table is set only when Glide
                    // delivers the bitmap.
                    GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                    // DiskCacheStrategy.ALL keeps both the source and the decoded image in Glide's
                    // own disk cache, so a repeat load can skip fetching the source.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(item.getType())
                            .apply(
                                    com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(
                                            DiskCacheStrategy.ALL))
                            .into(
                                    new com.bumptech.glide.request.target.CustomViewTarget<ImageView, Bitmap>(bgImg) {
                                        // Runs on the main thread after the lookup bitmap loads.
                                        // The shared GPUImage is switched to this filter here,
                                        // just before rendering, so the render uses it even if
                                        // other binds changed the filter in the meantime.
                                        @Override
                                        public void onResourceReady(
                                                @NonNull Bitmap resource,
                                                @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                            lookupFilter.setBitmap(resource);
                                            gpuImage.setFilter(lookupFilter);
                                            Bitmap image_1 = gpuImage.getBitmapWithFilterApplied();

                                            if (filterCache != null) {
                                                filterCache.putBitmap(cacheKey, image_1);
                                            }
                                            bgImg.setImageBitmap(image_1);
                                        }

                                        // Nothing is rendered or cached on failure, so the next
                                        // bind of this item tries the load again.
                                        @Override
                                        public void onLoadFailed(@Nullable Drawable placeholder) {
                                        }

                                        @Override
                                        protected void onResourceCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                }
            }
        }
    }
}
