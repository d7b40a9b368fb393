/*
 * Shows guide rows, each a text view with a left icon, both taken from resource ids held in a
 * GuideItem.
 */
package com.norletor.photoerase.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norletor.photoerase.R;
import com.norletor.photoerase.view.TextViewCustomAuto;

import java.util.List;

public class GuideAdapter extends BaseQuickAdapter<GuideAdapter.GuideItem, BaseViewHolder> {

    public GuideAdapter(@Nullable List<GuideItem> data) {
        super(R.layout.item_guide, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GuideAdapter.GuideItem guide) {
        TextViewCustomAuto guide1 = holder.getView(R.id.item_custom_text_view);
        // An item with R.drawable.ic_guide shows the default ic_guide left drawable. Any other icon id
        // replaces the left drawable.
        if (guide.icon != R.drawable.ic_guide){
            guide1.setCompoundDrawablesWithIntrinsicBounds(guide.icon, 0, 0, 0);
        } else {
            guide1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_guide, 0, 0, 0);
        }
        // text is a string resource id resolved through the adapter's context. An item made with
        // the no-argument constructor has ids of 0, which getString cannot resolve.
        guide1.setText(getContext().getString(guide.text));
    }

    /**
     * Holds resource ids rather than values: icon is a drawable id and text is a string id.
     */
    public static class GuideItem {

        private int icon;
        private int text;

        public int getIcon() {
            return icon;
        }

        public int getText() {
            return text;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setText(int text) {
            this.text = text;
        }

        public GuideItem(int icon, int text) {
            this.icon = icon;
            this.text = text;

        }

        public GuideItem() {

        }
    }
}
