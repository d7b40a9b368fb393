/*
 * Shows graffiti brush items with one selected index, starting at 0. Each bind passes
 * selectedPosition to GraffitiStyleViewHolder.bindData. A tap refreshes the old row and notifies
 * the item click listener. It then records the new index and sets the tapped view's border
 * directly instead of waiting for a rebind.
 */
package com.melbeno.ptu.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.viewHolder.GraffitiStyleViewHolder;
import com.melbeno.ptu.bean.GraffitisBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GraffitiDrawAdapter extends BaseQuickAdapter<GraffitisBean.GraffitiBean, GraffitiStyleViewHolder> {

    int selectedPosition = 0;

    public GraffitiDrawAdapter(@Nullable List<GraffitisBean.GraffitiBean> data) {
        super(R.layout.item_graffiti_draw,data);
    }

    @Override
    protected void convert(GraffitiStyleViewHolder holder, GraffitisBean.GraffitiBean data) {
        holder.bindData(data,selectedPosition);
        holder.getView(R.id.item_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the selected item still reaches the getOnItemClickListener() call below; only the refresh
                // of the old row is skipped.
                if (selectedPosition != holder.getLayoutPosition()) {
                    notifyItemChanged(selectedPosition);
                }
                if(getOnItemClickListener() != null) {
                    // The listener receives null for the view, so it has to work from the position
                    // alone.
                    getOnItemClickListener().onItemClick(GraffitiDrawAdapter.this,null,holder.getLayoutPosition());
                }
                // This runs after the getOnItemClickListener() call, so during that call getSelectedPosition() still
                // returns the previous index.
                selectedPosition = holder.getLayoutPosition();
                ((RoundedImageView)v).setBorderColor(Color.parseColor("#B2E315"));
            }
        });
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    /**
     * There is no equality check, so passing the current index notifies the same row twice.
     */
    public void setSelectedPosition(int selectedPosition){
        int old = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(old);
        notifyItemChanged(selectedPosition);
    }
}
