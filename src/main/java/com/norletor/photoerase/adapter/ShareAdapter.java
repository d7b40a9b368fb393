/*
 * Builds the save and share options from three parallel resource arrays of titles, icons and share
 * types, keeping only the first and last entries, and shows each as a title with an icon.
 */
package com.norletor.photoerase.adapter;

import android.content.res.TypedArray;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareAdapter.ShareItem, BaseViewHolder> {

    public ShareAdapter() {
        super(R.layout.layout_save_share);
        List<ShareItem> data = new ArrayList<>();

        TypedArray saveTitles = BaseApp.getContext().getResources().obtainTypedArray(R.array.save_title);
        TypedArray saveIcons = BaseApp.getContext().getResources().obtainTypedArray(R.array.save_icon);
        int[] share_results = BaseApp.getContext().getResources().getIntArray(R.array.save_share_type);
        for (int i = 0;
             i
                     < BaseApp.getContext().getResources()
                     .getIntArray(R.array.save_title).length;
             i++) {
            // Keeps only index 0 and the last index, so at most two items are added. For example,
            // a five-entry array yields items 0 and 4, and a one-entry array yields a single item.
            if (i == 0 || i == saveTitles.length() - 1 ){
                // Missing title or icon entries fall back to R.string.save and R.drawable.s0.
                // share_results has no fallback and must have an entry at each kept index.
                data.add(new ShareItem(saveTitles.getResourceId(i, R.string.save),
                        saveIcons.getResourceId(i, R.drawable.s0), share_results[i]));
            }
        }
        saveTitles.recycle();
        saveIcons.recycle();
        setNewInstance(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareItem shareItem) {
        holder.setText(R.id.tv_save_title, shareItem.title);
        holder.setImageResource(R.id.iv_save_way, shareItem.icon);
    }

    /**
     * type carries the value from save_share_type for callers; convert shows only the title and
     * icon.
     */
    public static class ShareItem {

        public ShareItem(int title, int icon, int type) {
            this.title = title;
            this.icon = icon;
            this.type = type;
        }

        int title;
        int icon;
        int type;

        public int getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }

        public int getTitle() {
            return title;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTitle(int title) {
            this.title = title;
        }
    }
}
