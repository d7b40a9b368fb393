/*
 * Lists tool titles read as string resources from a typed array, with at most one title
 * highlighted. setSelectedPosition rebinds every row, and convert marks a title selected when its
 * adapter position matches. The initial -1 leaves every title unselected.
 */
package com.melbeno.ptu.adapter;

import android.content.Context;
import android.content.res.TypedArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;

public class ToolTitleAdapter extends BaseQuickAdapter<ToolTitleAdapter.ToolItem, BaseViewHolder> {
    private int selectedPosition = -1;

    public ToolTitleAdapter(Context context) {
        super(R.layout.item_tool);
        TypedArray toolTitles = context.getResources().obtainTypedArray(R.array.tool_titles);
        for (int i = 0; i < toolTitles.length(); i++) {
            // An entry that is not a resource gives 0, which is passed to setText unchanged.
            addData(new ToolItem(toolTitles.getResourceId(i, 0)));
        }
        toolTitles.recycle();
        // Taps on the title reach the base adapter's child click listener; the highlight changes
        // only through setSelectedPosition.
        addChildClickViewIds(R.id.tv_tool_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolItem item) {
        helper.setText(R.id.tv_tool_title, item.getTitleResId());
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.tv_tool_title).setSelected(true);
        } else {
            helper.getView(R.id.tv_tool_title).setSelected(false);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class ToolItem {
        private int titleResId;

        ToolItem(int titleResId) {
            this.titleResId = titleResId;
        }

        int getTitleResId() {
            return titleResId;
        }
    }
}
