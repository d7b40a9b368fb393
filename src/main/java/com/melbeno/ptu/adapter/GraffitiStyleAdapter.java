/*
 * Offers six fixed shape choices for graffiti, held as drawable resource ids, with index 0
 * selected at first. A tap on another row refreshes the old row, marks the tapped image selected
 * at once and stores its position. Only then does it call the item click listener, which therefore
 * already sees the new selectedPosition.
 */
package com.melbeno.ptu.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.widget.SelImageView;

import java.util.ArrayList;

public class GraffitiStyleAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    int selectedPosition = 0;

    public GraffitiStyleAdapter() {
        super(R.layout.item_graffiti_style, new ArrayList<>());
        addData(R.drawable.graffiti_free);
        addData(R.drawable.gragffiti_line);
        addData(R.drawable.graffiti_rect);
        addData(R.drawable.graffiti_circle);
        addData(R.drawable.graffiti_arc);
        addData(R.drawable.graffiti_jiantou);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Integer resId) {
        final SelImageView thumb = holder.getView(R.id.item_paint);
        // The drawables reload only when the view shows a different resource, so rebinding the
        // same row keeps its image; the same id serves both states.
        if (resId != thumb.getSrcResId()) {
            thumb.updateDrawables(resId, resId);
        }
        thumb.setSelected(holder.getLayoutPosition() == selectedPosition);
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimUtils.animateClick(v);
                // Tapping the selected shape returns here, so the listener is not called.
                if (selectedPosition == holder.getLayoutPosition()) {
                    return;
                }
                notifyItemChanged(selectedPosition);
                selectedPosition = holder.getLayoutPosition();
                thumb.setSelected(true);
                if(getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(GraffitiStyleAdapter.this,thumb,holder.getLayoutPosition());
                }
            }
        });
    }
}
