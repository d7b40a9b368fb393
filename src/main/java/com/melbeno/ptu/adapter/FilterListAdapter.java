/*
 * Lists filter beans by name, with a remove button on each row.
 */
package com.melbeno.ptu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;
import com.melbeno.ptu.bean.FilterBean;

public class FilterListAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {


    public FilterListAdapter() {
        super(R.layout.item_filter_list);
        // Registering this id makes the base adapter report taps on the remove button through its
        // child click listener.
        addChildClickViewIds(R.id.item_filter_remove);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        helper.setText(R.id.item_filter_name, item.getName());
    }
}
