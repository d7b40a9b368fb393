/*
 * Lists effect filters as thumbnails, each made by applying the item's GPU filter to one preview
 * bitmap. Thumbnails are rendered during the first bind and stored in a disk cache under an MD5 of
 * the item's getSize value, and later binds read them back from the cache. A single GPUImage holds
 * the preview image and is switched to a new filter for each uncached item.
 */
package com.norletor.photoerase.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.bean.FilterBean2;
import com.norletor.photoerase.cache.BitmapDiskCache;
import com.norletor.photoerase.util.AppConstants;
import com.norletor.photoerase.util.BitmapUtil;
import com.melbeno.ptu.utility.BitmapFileUtils;
import com.norletor.photoerase.filter.EffectFilterFactory;

import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class EffectAdapter extends BaseQuickAdapter<FilterBean2, BaseViewHolder> {

    int variant = 12;
    Bitmap previewBitmap;
    GPUImage gpuImage;
    BitmapDiskCache filterCache;

    public EffectAdapter(int variant) {
        super(R.layout.layout_filter, null);
        this.variant = variant;
        setList(EffectFilterFactory.loadEffects());
        previewBitmap = BitmapUtil.loadResource(R.drawable.effect_none);
        gpuImage = new GPUImage(BaseApp.getAppContext());
        gpuImage.setImage(previewBitmap);
        try {
            // If the cache cannot be created it stays null; convert then renders the thumbnail on
            // every bind and stores nothing.
            filterCache = new BitmapDiskCache(AppConstants.EFFECT_DIR_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterBean2 item) {
        ImageView lockView = holder.getView(R.id.item_lock);
        int position = holder.getLayoutPosition();
        lockView.setVisibility(View.GONE);

        // getSize also serves as the title's string resource id. Items that share this value
        // therefore share one cached thumbnail.
        String key = BitmapFileUtils.md5OfInt(item.getSize());
        holder.setText(R.id.itemFilterTitle, item.getSize());
        ImageView bgImg = holder.getView(R.id.itemImage);

        // Position 0 always shows the plain effect_none image, with no filter and no caching.
        if (holder.getLayoutPosition() == 0) {
            bgImg.setImageResource(R.drawable.effect_none);
        } else {
            Bitmap filterBitmap = null;
            if (filterCache != null) {
                filterBitmap = filterCache.getBitmap(key);
            }
            // A cached bitmap that has been recycled counts as a miss and is rendered again.
            if (filterBitmap != null && !filterBitmap.isRecycled()) {
                bgImg.setImageBitmap(filterBitmap);
            } else {
                gpuImage.setFilter(
                    EffectFilterFactory.createGPUFilter(
                        item.getSize(), item.getProX(), item.getProY()));
                // Returns the filtered bitmap directly, so the rendering cost falls within this
                // bind.
                Bitmap imagA = gpuImage.getBitmapWithFilterApplied();
                if (filterCache != null) {
                    filterCache.putBitmap(key, imagA);
                }
                bgImg.setImageBitmap(imagA);
            }
        }
    }
}
