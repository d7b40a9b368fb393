/*
 * Lists blend layers, one row each, showing a thumbnail (or the text of a text layer), a title and
 * a disabled marker. It tracks one selected row, which shows a border. Selection follows
 * insertions: addData shifts the stored index when needed, then selects the new item and repaints
 * both the old and the new row. Thumbnails are requested at imageWidth, which convert fills in
 * from the first laid-out image view when it is -1.
 */
package com.melbeno.ptu.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;

import java.util.List;

public class BlendLayerAdapter extends BaseQuickAdapter<BlendLayerProxy, BaseViewHolder> {

    /**
     * Width passed to getDrawableAt. It starts at 100, so the layout-listener branch in convert
     * runs only while this holds -1.
     */
    int imageWidth = 100;

    /**
     * -1 means nothing is selected. The default of 0 selects the first row, and
     * setSelectedPosition changes the index without repainting.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Repaints only the rows involved. Moving from 2 to 4 calls notifyItemChanged(2) and then
     * notifyItemChanged(4); passing the current index does nothing.
     */
    public void updateSelection(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) return;
        int oldSelection = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (oldSelection != -1) {
            notifyItemChanged(oldSelection);
        }
        notifyItemChanged(this.selectedPosition);
    }

    public BlendLayerAdapter(List<BlendLayerProxy> proxies) {
        super(R.layout.item_blend_layer, proxies);
    }


    @Override
    public void addData(int position, @NonNull BlendLayerProxy item) {
        // The index is shifted before inserting so it still points at the same layer. With 3
        // selected and an insert at 1, it becomes 4, and updateSelection(1) then repaints rows 4
        // and 1.
        if (selectedPosition != -1 && selectedPosition >= position) {
            selectedPosition++;
        }
        super.addData(position, item);
        updateSelection(position);
    }

    @Override
    public void addData(@NonNull BlendLayerProxy item) {
        // Appends the item and selects the new last row.
        super.addData(item);
        updateSelection(getItemCount() - 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlendLayerProxy item) {
        final String label;
        if (imageWidth == -1) {
            final ImageView imageView = helper.getView(R.id.item_layer);
            // The listener removes itself after its first callback, so the width is read once.
            // Rows bound before it fires still request drawables at -1.
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imageWidth = imageView.getWidth();
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setVisible(R.id.borderView, true);
        } else {
            helper.setVisible(R.id.borderView, false);
        }

        // Text layers clear the image. For other layers with a null drawable, both views keep what
        // a recycled row showed before.
        if (item.getLayer() instanceof TextLayer) {
            helper.setText(R.id.item_layer_text, ((TextLayer) item.getLayer()).getText());
            helper.setImageDrawable(R.id.item_layer, null);
        } else if (item.getDrawableAt(imageWidth) != null) {
            helper.setText(R.id.item_layer_text, "");
            helper.setImageDrawable(R.id.item_layer, item.getDrawableAt(imageWidth));
        }
        label = item.getLabel();
        String itemLabel = label;
        // The three known labels map to localized titles, and any other label is shown as it is; a
        // null label would throw here.
        switch (label) {
            case "FG_BLEND_LAYER":
                itemLabel = BaseApplication.getContext().getResources().getString(R.string.label_foreground_img);
                break;
            case "FG_TEXT_LAYER":
                itemLabel = BaseApplication.getContext().getResources().getString(R.string.label_foreground_text);
                break;
            case "FG_PAINT_LAYER":
                itemLabel = BaseApplication.getContext().getResources().getString(R.string.label_foreground_paint);
                break;
        }
        // The state icon is shown only for layers that are not enabled.
        helper.setText(R.id.item_layer_title, itemLabel).setVisible(R.id.item_layer_state, !item.isEnabled());
    }
}
