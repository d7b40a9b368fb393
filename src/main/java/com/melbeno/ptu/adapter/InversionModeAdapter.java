/*
 * Lists mirror modes as pairs of images, a normal and a selected drawable taken by index from two
 * resource arrays, with index 0 selected at first. convert applies both drawables and the selected
 * state. selectPosition moves the selection by rebinding the old row and the new row.
 */
package com.melbeno.ptu.adapter;

import android.content.Context;
import android.content.res.TypedArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;

public class InversionModeAdapter extends BaseQuickAdapter<InversionModeAdapter.MirrorItem, BaseViewHolder> {
    private int selectedPosition = 0;

    public InversionModeAdapter(Context context) {
        super(R.layout.item_inversion_mode);
        TypedArray mirrorArray = context.getResources().obtainTypedArray(R.array.mirror_list);
        TypedArray mirrorArraySelected = context.getResources().obtainTypedArray(R.array.mirror_select_list);
        // Entries are paired by index and the loop runs over the normal array; an entry that is
        // not a resource falls back to the mirrorbase drawables.
        for (int i = 0; i < mirrorArray.length(); i++) {
            addData(new MirrorItem(
                mirrorArray.getResourceId(i, R.drawable.mirrorbase),
                mirrorArraySelected.getResourceId(i, R.drawable.mirrorbase_d)));
        }
        // Both arrays are recycled after the loop, so nothing may read them later.
        mirrorArray.recycle();
        mirrorArraySelected.recycle();
        // Taps on the mode image reach the base adapter's child click listener; the selection
        // changes only when selectPosition is called.
        addChildClickViewIds(R.id.siv_inversion_mode);
    }

    @Override
    protected void convert(BaseViewHolder helper, MirrorItem item) {
        SelImageView thumb = helper.getView(R.id.siv_inversion_mode);
        thumb.updateDrawables(item.getNormalResId(), item.getSelectedResId());
        thumb.setSelected(selectedPosition == helper.getLayoutPosition());
    }

    /**
     * Returns false for the current position without rebinding, so callers can skip repeat work.
     * Otherwise it refreshes both rows and returns true.
     */
    public boolean selectPosition(int position) {
        if (selectedPosition == position) {
            return false;
        }
        int last = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(last);
        notifyItemChanged(selectedPosition);
        return true;
    }

    class MirrorItem {
        @androidx.annotation.DrawableRes
        private int normalResId;
        @androidx.annotation.DrawableRes
        private int selectedResId;

        MirrorItem(int normalResId, int selectedResId) {
            this.normalResId = normalResId;
            this.selectedResId = selectedResId;
        }

        int getNormalResId() {
            return normalResId;
        }

        int getSelectedResId() {
            return selectedResId;
        }
    }
}
