/*
 * Binds the rows of an alert-style sheet. Each row shows either a string resource or a plain
 * string in its own text color. The last row gets a different pressed-state background from the
 * rows above it. Items are plain mutable holders, filled through their constructors or setters.
 */
package com.melbeno.ptu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;

import java.util.List;

public class AlertSheetAdapter extends BaseQuickAdapter<AlertSheetAdapter.AlertItem, BaseViewHolder> {

    public AlertSheetAdapter() {
        super(R.layout.item_alert_sheet);
    }

    public AlertSheetAdapter(@Nullable List<AlertItem> data) {
        super(R.layout.item_alert_sheet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlertItem item) {
        // The color is applied on every bind, so an item built without a color passes 0 here,
        // which is fully transparent text.
        helper.setTextColor(R.id.item_title, item.getTextColor());
        // A positive resource id takes priority over the text field. If the id is 0 and the text
        // is null, no text is set and a recycled row keeps the text it showed before.
        if (item.getTextResId() > 0) {
            helper.setText(R.id.item_title, item.getTextResId());
        } else {
            if (item.getText() != null) {
                helper.setText(R.id.item_title, item.getText());
            }
        }
        // The check uses the item count at bind time. If a row is appended later, the row that
        // used to be last keeps the last-row background until it is bound again.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.getView(R.id.item_title).setBackground(getContext().getDrawable(R.drawable.btn_press_white_to_grey_b));
        } else {
            helper.getView(R.id.item_title).setBackground(getContext().getDrawable(R.drawable.btn_press_white_to_grey));
        }
    }

    /**
     * Holds one row's content; getTextResId returns 0 when only the String constructor or no-arg
     * constructor was used.
     */
    public static class AlertItem {
        private int textColor;
        private int textResId;
        private String text;

        public AlertItem() {
        }

        public AlertItem(int textResId) {
            this.textResId = textResId;
        }

        public AlertItem(int textColor, int textResId) {
            this.textColor = textColor;
            this.textResId = textResId;
        }

        public AlertItem(int textColor, String text) {
            this.textColor = textColor;
            this.text = text;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getTextResId() {
            return textResId;
        }

        public String getText() {
            return text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
