/*
 * Shows VIP list entries with one highlighted row, index 1 at first. Each row's five views are
 * looked up once in the holder's constructor. setData picks white_shape or gray_shape as the
 * background by comparing the adapter position with selectedIndex, then fills the subject, title
 * and subtitle texts from the bean. setSelectedIndex rebinds every row so the backgrounds follow.
 */
package com.melbeno.ptu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.melbeno.ptu.R;
import com.melbeno.ptu.model.VipListModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class VipListAdapter extends RecyclerArrayAdapter<VipListModel.DataBean> {

    private int selectedIndex = 1;

    public VipListAdapter(Context context) {
        super(context);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);
    }


    @Override
    public BaseViewHolder<VipListModel.DataBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VipViewHolder(parent);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    class VipViewHolder extends BaseViewHolder<VipListModel.DataBean> {

        private LinearLayoutCompat llRoot;
        private AppCompatTextView numView, titleView, detailView, topView;

        public VipViewHolder(ViewGroup parent) {
            super(parent, R.layout.vip_item);
            llRoot = (LinearLayoutCompat) $(R.id.ll_root);
            numView = (AppCompatTextView) $(R.id.tv_num);
            titleView = (AppCompatTextView) $(R.id.tv_title);
            detailView = (AppCompatTextView) $(R.id.tv_detail);
            topView = (AppCompatTextView) $(R.id.tv_top);
        }

        @Override
        public void setData(VipListModel.DataBean vBean) {
            // Only the background follows the selection; choosing another index moves the
            // white_shape background but not the top label.
            if (getAdapterPosition() == selectedIndex) {
                llRoot.setBackgroundResource(R.drawable.white_shape);
            } else {
                llRoot.setBackgroundResource(R.drawable.gray_shape);
            }
            // The top label is tied to position 1 itself, whichever index is selected.
            if (getAdapterPosition() == 1) {
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }
            numView.setText(vBean.subject);
            titleView.setText(vBean.title);
            detailView.setText(vBean.subtitle);
        }
    }
}
