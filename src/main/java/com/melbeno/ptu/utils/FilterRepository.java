/*
 * Persists image filters through LitePal and converts between the app's FilterBean and
 * FilterRangeBean objects and their LitePal counterparts. Each filter row owns range rows, and
 * each range row owns DoubleBean rows, linked by foreign-key columns named after the owning class.
 * loadRelations fills these lists in by hand before a filter is converted or deleted. Loading
 * reads every filter, attaches its ranges and values, and wraps the result in a FiltersBean.
 * Saving writes values, then ranges, then the filter, and deleting removes them in that same
 * order. initLitePal sets LitePal up for these queries.
 */
package com.melbeno.ptu.utils;

import android.content.Context;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.bean.DoubleBean;
import com.melbeno.ptu.bean.FilterBean;
import com.melbeno.ptu.bean.FilterRangeBean;
import com.melbeno.ptu.bean.FiltersBean;
import com.melbeno.ptu.bean.LitePalFilterBean;
import com.melbeno.ptu.bean.LitePalFilterRangeBean;
import com.melbeno.ptu.utility.LogUtil;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class FilterRepository {
    /**
     * Removes every stored filter whose nameEn matches, not just one row; a null filter does
     * nothing.
     */
    public static void deleteFilter(FilterBean filter){
        if(filter == null){
            return;
        }
        LogUtil.log("delete name:" + filter.getNameEn());
        List<LitePalFilterBean> list = LitePal.where("nameEn=?" , filter.getNameEn()).find(LitePalFilterBean.class);
        if(list == null){
            return;
        }
        for(LitePalFilterBean litePalFilterBean : list){
            // Fills the range and value lists from their own tables so that the child rows can be
            // found and deleted.
            loadRelations(litePalFilterBean);
            List<LitePalFilterRangeBean> filterRangeBeans = litePalFilterBean.getLitePalFilterRange();
            if(filterRangeBeans != null){
                // Children are deleted before their parent, deepest first: values, then the range,
                // then the filter.
                for(LitePalFilterRangeBean rangeBean : filterRangeBeans){
                    List<DoubleBean> doubleBeans = rangeBean.getDoubleBeans();
                    if(doubleBeans != null){
                        for(DoubleBean doubleBean : doubleBeans){
                            doubleBean.delete();
                        }
                    }
                    rangeBean.delete();
                }
            }
            litePalFilterBean.delete();
        }
    }

    /**
     * Returns null for null input; otherwise one FilterBean per row, in query order, keeping each
     * row's id. Expects loadRelations to have run on each row so that its ranges come across.
     */
    private static List<FilterBean> toFilterBeans(List<LitePalFilterBean> litePalFilterBeans) {
        if(litePalFilterBeans == null){
            return null;
        }
        List<FilterBean> list = new ArrayList<FilterBean>(litePalFilterBeans.size());
        for(LitePalFilterBean litePalFilterBean : litePalFilterBeans){
            FilterBean filterBean = new FilterBean();
            filterBean.setFilterClass(litePalFilterBean.getFilterClass());
            filterBean.setFilterRange(toFilterRangeBeans(litePalFilterBean.getLitePalFilterRange()));
            filterBean.setId(litePalFilterBean.getId());
            filterBean.setName(litePalFilterBean.getName());
            filterBean.setNameEn(litePalFilterBean.getNameEn());
            filterBean.setType(litePalFilterBean.getType());
            list.add(filterBean);
        }
        return list;
    }

    private static List<FilterRangeBean> toFilterRangeBeans(List<LitePalFilterRangeBean> litePalFilterRangeBeans) {
        if(litePalFilterRangeBeans == null){
            return null;
        }
        List<FilterRangeBean> list = new ArrayList<FilterRangeBean>(litePalFilterRangeBeans.size());
        for(LitePalFilterRangeBean litePalFilterRangeBean : litePalFilterRangeBeans){
            FilterRangeBean filterRangeBean = new FilterRangeBean();
            filterRangeBean.setRange(litePalFilterRangeBean.getRange());
            filterRangeBean.setRange(litePalFilterRangeBean.isRange());
            // Chooses the display name by the device language: "zh" uses the stored name, and any
            // other language, such as "en", uses nameEn; nameEn is also copied as is below.
            if (BaseApplication.getContext().getResources().getConfiguration().locale.getLanguage().endsWith("zh")){
                filterRangeBean.setName(litePalFilterRangeBean.getName());
            }else {
                filterRangeBean.setName(litePalFilterRangeBean.getNameEn());
            }
            // Hands the value list of the persisted range to the new bean.
            filterRangeBean.setDoubleBeans(litePalFilterRangeBean.getDoubleBeans());
            filterRangeBean.setId(litePalFilterRangeBean.getId());
            filterRangeBean.setNameEn(litePalFilterRangeBean.getNameEn());
            filterRangeBean.setNumFormat(litePalFilterRangeBean.getNumFormat());
            filterRangeBean.setValType(litePalFilterRangeBean.getValType());
            list.add(filterRangeBean);
        }
        return list;
    }

    /**
     * Builds the row to be saved, carrying over the id and the converted ranges; null input gives
     * null.
     */
    private static LitePalFilterBean toLitePalFilterBean(FilterBean filterBean) {
        if(filterBean == null){
            return null;
        }
        LitePalFilterBean litePalFilterBean = new LitePalFilterBean();
        litePalFilterBean.setFilterClass(filterBean.getFilterClass());
        litePalFilterBean.setLitePalFilterRange(toLitePalFilterRangeBeans(filterBean.getFilterRange()));
        litePalFilterBean.setId(filterBean.getId());
        litePalFilterBean.setName(filterBean.getName());
        litePalFilterBean.setNameEn(filterBean.getNameEn());
        litePalFilterBean.setType(filterBean.getType());
        return litePalFilterBean;
    }

    private static List<LitePalFilterRangeBean> toLitePalFilterRangeBeans(List<FilterRangeBean> filterRangeBeans) {
        if(filterRangeBeans == null){
            return null;
        }
        List<LitePalFilterRangeBean> list = new ArrayList<LitePalFilterRangeBean>(filterRangeBeans.size());
        for(LitePalFilterRangeBean filterRangeBean : filterRangeBeans){
            LitePalFilterRangeBean litePalFilterRangeBean = new LitePalFilterRangeBean();
            litePalFilterRangeBean.setRange(filterRangeBean.getRange());
            litePalFilterRangeBean.setRange(filterRangeBean.isRange());
            // Same language rule as toFilterRangeBeans, so under a non-Chinese locale the saved
            // name is the English name.
            if (BaseApplication.getContext().getResources().getConfiguration().locale.getLanguage().endsWith("zh")){
                litePalFilterRangeBean.setName(filterRangeBean.getName());
            }else {
                litePalFilterRangeBean.setName(filterRangeBean.getNameEn());
            }
            litePalFilterRangeBean.setId(filterRangeBean.getId());
            litePalFilterRangeBean.setNameEn(filterRangeBean.getNameEn());
            litePalFilterRangeBean.setNumFormat(filterRangeBean.getNumFormat());
            litePalFilterRangeBean.setValType(filterRangeBean.getValType());
            list.add(litePalFilterRangeBean);
        }
        return list;
    }

    /**
     * Returns null both when no filter is stored and when any step throws; otherwise a FiltersBean
     * listing every stored filter.
     */
    public static FiltersBean loadFilters() {
        FiltersBean filters = null;
        try{
            List<LitePalFilterBean> litePalFilterBeans;
            litePalFilterBeans = LitePal.findAll(LitePalFilterBean.class);
            if (litePalFilterBeans != null && litePalFilterBeans.size() > 0){
                for (LitePalFilterBean litePalFilterBean : litePalFilterBeans){
                    // Relations are attached before conversion because toFilterBeans reads each
                    // row's range list.
                    loadRelations(litePalFilterBean);
                }
                filters = new FiltersBean();
                List<FilterBean> filterBeans = toFilterBeans(litePalFilterBeans);
                filters.setFilters(filterBeans);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return filters;
    }

    /**
     * getDatabase() creates or opens the database straight away instead of on the first query.
     */
    public static void initLitePal(Context context){
        LitePal.initialize(context);
        LitePal.getDatabase();
    }

    /**
     * Matches on nameEn only, compared exactly and case-sensitively; a filter with a null nameEn
     * never matches, and null arguments give false.
     */
    public static boolean containsFilter(FiltersBean filtersBean, FilterBean filterBean) {
        if(filtersBean == null || filtersBean.getFilters() == null || filterBean == null){
            LogUtil.log("null");
            return false;
        }
        if(filterBean.getNameEn() == null){
            return false;
        }
        // Logs each non-matching name while scanning and stops at the first match.
        for(FilterBean filter : filtersBean.getFilters()){
            if(filter.getNameEn() == null){
                continue;
            }
            if(filterBean.getNameEn().equals(filter.getNameEn())){
                return true;
            }
            LogUtil.log("filter.getNameEn():" + filter.getNameEn());
        }
        return false;
    }

    /**
     * Foreign-key columns are the owner's simple class name in lower case plus "_id", e.g.
     * "litepalfilterbean_id" for ranges and "litepalfilterrangebean_id" for values. The lists are
     * set on the passed rows in place.
     */
    private static void loadRelations(LitePalFilterBean litePalFilterBean){
        String staticTableName = LitePalFilterBean.class.getSimpleName().toLowerCase();
        LogUtil.log("LitePalFilterBean start:" + litePalFilterBean.toString());
        List<LitePalFilterRangeBean> litePalFilterRangeBeans = LitePal.where(staticTableName
                +"_id=?", String.valueOf(litePalFilterBean.getId())).find(LitePalFilterRangeBean.class);
        litePalFilterBean.setLitePalFilterRange(litePalFilterRangeBeans);
        if (litePalFilterRangeBeans != null && litePalFilterRangeBeans.size() > 0){
            String dynamicTableName = LitePalFilterRangeBean.class.getSimpleName().toLowerCase();
            for (LitePalFilterRangeBean litePalFilterRangeBean : litePalFilterRangeBeans){
                List<DoubleBean> doubleBeans = LitePal.where(dynamicTableName
                        +"_id=?", String.valueOf(litePalFilterRangeBean.getId()))
                        .find(DoubleBean.class);
                litePalFilterRangeBean.setDoubleBeans(doubleBeans);
            }
        }
        LogUtil.log("LitePalFilterBean end:" + litePalFilterBean.toString());
    }

    /**
     * A null filter does nothing. Rows are written bottom-up: each range's values, then all
     * ranges, then the filter itself.
     */
    public static void saveFilter(FilterBean filter) {
        if(filter == null){
            return;
        }
        LogUtil.log("save name:" + filter.getNameEn());
        LitePalFilterBean litePalFilterBean = toLitePalFilterBean(filter);
        List<LitePalFilterRangeBean> filterRangeBeans = litePalFilterBean.getLitePalFilterRange();
        if(filterRangeBeans != null){
            for(LitePalFilterRangeBean rangeBean : filterRangeBeans){
                List<DoubleBean> doubleBeans = rangeBean.getDoubleBeans();
                if(doubleBeans != null){
                    LitePal.saveAll(doubleBeans);
                }
            }
            LitePal.saveAll(filterRangeBeans);
        }
        LogUtil.log("save name:" + litePalFilterBean.getNameEn());
        litePalFilterBean.save();
    }

}
