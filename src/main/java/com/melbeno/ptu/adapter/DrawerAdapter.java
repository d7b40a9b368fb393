/*
 * Binds drawer entries of two view types. Type 1 uses the choose layout and is not bound here.
 * Type 2 shows a foreground image whose source depends on the entry's show type. Each new view
 * holder also starts a background thread that clears Glide's disk cache, and taps on the close
 * button go through child-click handling.
 */
package com.melbeno.ptu.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;
import com.melbeno.ptu.bean.DrawerItemEntity;
import com.melbeno.ptu.utility.LogUtil;

import java.util.List;

public class DrawerAdapter extends BaseMultiItemQuickAdapter<DrawerItemEntity, BaseViewHolder> {
    public DrawerAdapter(List<DrawerItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_main_drawer_choose);
        addItemType(2, R.layout.item_main_drawer_fg_img);
        addChildClickViewIds(R.id.iv_item_close);
    }

    private void clearGlideCache() {
        Glide.get(getContext()).clearDiskCache();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // Glide's clearDiskCache has to run off the main thread, so a new thread is started for
        // each holder created.
        new Thread(this::clearGlideCache).start();
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawerItemEntity item) {
        switch (helper.getItemViewType()) {
            case 2:
                ImageView imageView = helper.getView(R.id.item_fg_img);
                // 16 sets a drawable, 15 wraps a bitmap, 13 loads a URI through Glide, and 14
                // clears the image and fills the background. Any other value leaves the view as it
                // was.
                switch (item.getImgShowType()) {
                    case 16:
                        imageView.setImageDrawable(item.getDrawable());
                        break;
                    case 15:
                        LogUtil.d("img_bitmap=====");
                        imageView.setImageDrawable(new BitmapDrawable(getContext().getResources(), item.getBitmap()));

                        break;
                    case 13:
                        LogUtil.d("Img_uri====" + item.getSource().getUri());
                        Glide.with(getContext()).load(item.getSource().getUri()).into(imageView);

                        break;
                    case 14:
                        imageView.setImageDrawable(null);
                        // Only this branch sets the background, so a recycled view keeps this
                        // color behind whatever a later branch draws.
                        imageView.setBackgroundColor(item.getColor());
                        break;
                }
                break;
        }
    }


}
