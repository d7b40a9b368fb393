/*
 * Binds one graffiti style entry to a list row: ButterKnife wires the row's image, spinner, tag
 * and lock views in the constructor, and bindData then sets the selection border, the
 * color-adjustment tag and the image Glide loads.
 */
package com.melbeno.ptu.adapter.viewHolder;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;
import com.melbeno.ptu.bean.GraffitisBean;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.BlendTypeUtil;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.ImageStyle;
import com.melbeno.ptu.utility.ImageFileUtils;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.widget.SelImageView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.makeramen.roundedimageview.RoundedImageView;

public class GraffitiStyleViewHolder extends BaseViewHolder {

    @BindView(R.id.item_img)
    RoundedImageView itemImg;

    @BindView(R.id.down_pb)
    SpinKitView downPb;

    @BindView(R.id.item_tag)
    SelImageView itemTag;

    @BindView(R.id.item_lock)
    SelImageView itemLock;

    public GraffitiStyleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    /**
     * i is the selected position; only the row whose layout position equals it gets the magenta
     * border and all others get a transparent one, so rebinding the rows after a selection change
     * moves the highlight.
     */
    public void bindData(GraffitisBean.GraffitiBean item, int i) {


        // highlight the selected item
        if (i == getLayoutPosition()) {
            itemImg.setBorderColor(0xffff00ff);
        } else {
            itemImg.setBorderColor(Color.TRANSPARENT);
        }

        if (item.isColorAdjustment()) {
            //调色度
            itemTag.setVisibility(View.VISIBLE);
        } else {
            itemTag.setVisibility(View.GONE);
        }


        // ImageStyle entries load a thumbnail asset under graffiti/<id>, while every other type
        // loads the asset named by the id directly under graffiti.
        if (BlendTypeUtil.isOfType(ImageStyle.class, item.getClassType())) {
            LogUtil.log(ImageFileUtils.assetUrl("graffiti/" + item.getId(), "thumbnail"));
            Glide.with(itemImg).load(ImageFileUtils.assetUrl("graffiti/" + item.getId(), "thumbnail")).into(itemImg);
        } else {
            Glide.with(itemImg).load(ImageFileUtils.assetUrl("graffiti", item.getId())).into(itemImg);
        }

    }


}
