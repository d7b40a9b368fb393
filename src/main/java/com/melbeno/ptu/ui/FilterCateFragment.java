/*
 * A fragment holding a horizontal RecyclerView of filters for one category, which is chosen by the
 * integer passed to newInstance and read back in onCreate. initView builds a FilterAdapter for
 * that category and attaches any listener already given. setFilterListener, setSelectedFilter and
 * updateFilters then act on that adapter, or do nothing until it exists. Back presses are always
 * consumed here: they become an event when the parent is a PhotoEditingFragment and a toast
 * otherwise.
 */
package com.melbeno.ptu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.FilterAdapter;
import com.melbeno.ptu.base.BaseFragment;
import com.melbeno.ptu.bean.FiltersBean;
import com.melbeno.ptu.event.PhotoEditingEvent;
import com.melbeno.ptu.ui.photoediting.PhotoEditingFragment;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.widget.EventBusUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FilterCateFragment extends BaseFragment {
    @BindView(R.id.recycler_filter_list)
    RecyclerView recyclerFilterList;
    /**
     * Starts at 1 but is overwritten in onCreate, where getInt gives 0 if the arguments lack the
     * key.
     */
    int categoryType=1;
    FilterAdapter adapter;
    public final static String CATEGORY_KEY="FilterCategory";
    @BindView(R.id.itemFilterTitle)
    TextView itemFilterTitle;
    @BindView(R.id.item_select_filter_tag)
    TextView itemSelectFilterTag;
    @BindView(R.id.noneFilter)
    View noneFilter;
    @BindView(R.id.item_gpuImage)
    RoundedImageView itemGpuImage;
    public static FilterCateFragment newInstance(@FilterCategoryDef int categoryType){
        Bundle arguments=new Bundle();
        arguments.putInt(CATEGORY_KEY,categoryType);
        FilterCateFragment fragment=new FilterCateFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
    protected void initListener() {

    }

    /**
     * Kept so that a listener set before initView can still reach the adapter created there.
     */
    FilterAdapter.FilterListener filterListener;
    public void setSelectedFilter(int position){
        LogUtil.log("--------------->1");
        // Returns quietly if the views are not bound yet, and does nothing when the list holds a
        // different adapter type.
        if (recyclerFilterList==null)return;
        RecyclerView.Adapter adapter = recyclerFilterList.getAdapter();
        if (adapter instanceof FilterAdapter){
            ((FilterAdapter)adapter).setSelectedPosition(position);
        }
    }
    public void setFilterListener(FilterAdapter.FilterListener filterListener){
        this.filterListener=filterListener;
        if (adapter!=null)
        adapter.setFilterListener(filterListener);
    }

    public void updateFilters(FiltersBean filterBeans){
        // Only the FIRST category accepts new filters; every other category ignores the update.
        if (categoryType== FilterCategoryDef.FIRST&&adapter!=null){
            adapter.update(filterBeans);
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tool_blend_filter_item;
    }

    @Override
    protected void initView() {
        recyclerFilterList.setLayoutManager(new LinearLayoutManager(_mActivity,LinearLayoutManager.HORIZONTAL,false));
        adapter=new FilterAdapter(_mActivity,categoryType);
        if (filterListener!=null){
            adapter.setFilterListener(filterListener);
        }
        recyclerFilterList.setAdapter(adapter);
    }
    @Override
    protected void updateUI() {

    }

    @Override
    public boolean onBackPressedSupport() {
        //false 则冒泡上去
        if(getParentFragment() instanceof PhotoEditingFragment){
            EventBusUtils.post(new PhotoEditingEvent(1004));
        }else{
            ToastUtils2.show(2018);
        }
        // With true returned from both branches, the press never bubbles up; the parent learns of
        // it only through the posted event.
        return true;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * SOURCE retention drops this annotation at compile time, so it only lets tools check that
     * newInstance receives one of these constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterCategoryDef{
        int NONE=-1;
        int FIRST=0;
        int SECOND=1;
        int THIRD=2;
        int FOURTH=3;
        int FIFTH=4;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null here only if arguments were set, as newInstance does.
        categoryType=getArguments().getInt(CATEGORY_KEY);
    }

    @OnClick(R.id.noneFilter)
    public void onViewClicked() {
    }
}
