/*
 * Shows a row of text items with at most one selected position, where -1 means none. Taps reach
 * ViewHolder.Click through the generated binding. Click asks the OnSelectListener whether a new
 * position may be taken, then updates selectedPosition and the affected rows. convert gives every
 * item an equal share of the screen width when there are five or fewer items, then hands the bean
 * to ViewHolder.bind. bind highlights an item only when it is clickable and sits at the selected
 * position.
 */
package com.melbeno.ptu.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.widget.selection.SelTextView;
import com.melbeno.ptu.widget.selection.bean.SelTextBean;

import java.util.ArrayList;
import java.util.List;

public class BlendBarAdapter extends BaseQuickAdapter<SelTextBean, BlendBarAdapter.ViewHolder> {

    private int selectedPosition = -1;
    /**
     * When false, tapping the already selected item is ignored, so the user cannot clear the
     * selection by tapping.
     */
    private boolean toggleable = true;
    private boolean enabled = true;


    public boolean isToggleable() {
        return toggleable;
    }

    public BlendBarAdapter setToggleable(boolean toggleable) {
        this.toggleable = toggleable;
        return this;
    }

    /**
     * Set the selected position
     *
     * @param id a new selected position
     */
    public BlendBarAdapter setSelectedPosition(int id) {
        // Both the old and new rows are refreshed, so the highlight moves from one to the other.
        // The select listener is not called on this path.
        int lastSelectedPosition = selectedPosition;
        selectedPosition = id;
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
        return this;
    }

    /**
     * Clear the selected position
     */
    public BlendBarAdapter clearSelection() {
        // A full refresh is requested only when something was actually selected, so repeated calls
        // cost nothing.
        if (selectedPosition != -1) {
            selectedPosition = -1;
            notifyDataSetChanged();
        }
        return this;
    }

    private OnSelectListener selectListener;

    public BlendBarAdapter setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Builds one tab-separated "class, method, line" string per stack frame. It then appends the
     * first frame after x[1] whose class differs from x[1]'s class. If every later frame shares
     * that class, x[1] itself is appended.
     */
    private static Object[] getCallerTrace() {
        List<String> data = new ArrayList<>();
        StackTraceElement[] x = Thread.currentThread().getStackTrace();
        for (StackTraceElement xx : x) {
            data.add(xx.getClassName() + "\t" + xx.getMethodName() + "\t" + xx.getLineNumber());
        }
        StackTraceElement skipFirst = x[1];
        String res = null;
        int i = 1;
        for (; i < x.length; i++) {
            if (!x[i].getClassName().equals(skipFirst.getClassName())) {
                res = x[i].getClassName() + "." + x[i].getMethodName();
                break;
            }
        }
        if (res == null) {
            res = skipFirst.getClassName() + "." + skipFirst.getMethodName();
        }
        data.add(res);

        return data.toArray();
    }

    public interface OnSelectListener {

        /**
         * Returning true lets a newly tapped position become selected. On a tap that deselects,
         * the return value is ignored.
         */
        boolean onSelect(int position);
    }

    public BlendBarAdapter(@Nullable List<SelTextBean> data) {
        super(R.layout.item_img_text_bar, data);
    }

    public BlendBarAdapter(int selectedPosition, @Nullable List<SelTextBean> data) {
        super(R.layout.item_img_text_bar, data);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(ViewHolder helper, SelTextBean item) {

        // Example: 4 items, a 1080-pixel screen and a dp(20) of 60 pixels give each item (1080 -
        // 60) / 4 = 255 pixels. With six or more items, widths come from the layout.
        if (getItemCount() <= 5) {
            RelativeLayout itemRootLayout = helper.getView(R.id.item_root_layout);
            // item 不超过5个时, 会把屏幕均分
            int pd = (int) CanvasPool.dp(20.0F);
            // 设置一个item 的宽度
            int screenWidth = CanvasPool.getScreenWidth();
            ViewGroup.LayoutParams params = itemRootLayout.getLayoutParams();
            params.width = (int) (((screenWidth - pd) * 1.0f) / getItemCount());
            itemRootLayout.setLayoutParams(params);
        }

        helper.bind(item);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.item_text)
        SelTextView textView;
        @BindView(R.id.item_root_layout)
        RelativeLayout itemRootLayout;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.item_text)
        public void Click(View v) {

            // In non-toggleable mode, tapping the selected row does nothing. So the deselect branch
            // below only runs when toggleable is true.
            if (!toggleable && selectedPosition == getLayoutPosition()) {
                return;
            }
            ViewAnimUtils.playClickAnim(v);

            // Deselect path: the listener is told about the position but cannot veto.
            // selectedPosition becomes -1 before the requested rebind runs, so the row redraws
            // unselected.
            if (selectedPosition == getLayoutPosition()) {
                if (selectListener != null) {
                    selectListener.onSelect(getLayoutPosition());
                }
                notifyItemChanged(selectedPosition);
                selectedPosition = -1;
            } else if (selectListener != null && selectListener.onSelect(getLayoutPosition())) {
                notifyItemChanged(selectedPosition);
                selectedPosition = getLayoutPosition();
            }


            // The tapped view is updated right away instead of waiting for a rebind. Non-clickable
            // items keep whatever state bind gave them.
            if (textView.getBean().isClickable()) {
                textView.setSelected(selectedPosition == getLayoutPosition());
            }
        }

        void bind(SelTextBean item) {
            textView.setBean(item);

            // Non-clickable items never show as selected, even when they sit at selectedPosition.
            if (item.isClickable()) {
                textView.setSelected(selectedPosition == getLayoutPosition());
            } else {
                textView.setSelected(false);
            }
        }
    }
}
