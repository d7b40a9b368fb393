package com.melbeno.ptu.bean;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A filter of the filter json: names, category type (1.., 0 is the favourites page), whether it is
 * a VIP filter (isVip 1), the GPUImage filter class and its parameters, and the GPUImage filter
 * built for it. A clone shares the parameter list and the built filter until it is given another.
 */
public class FilterBean implements Cloneable {
    private long id;
    private int type;
    private String name;
    private String nameEn;
    private int isVip;
    private String filterClass;
    private List<FilterRangeBean> filterRange;
    private transient GPUImageFilter gpuImageFilter;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getFilterClass() {
        return filterClass;
    }

    public void setFilterClass(String filterClass) {
        this.filterClass = filterClass;
    }

    public List<FilterRangeBean> getFilterRange() {
        return filterRange;
    }

    public void setFilterRange(List<FilterRangeBean> filterRange) {
        this.filterRange = filterRange;
    }

    public GPUImageFilter getGpuImageFilter() {
        return gpuImageFilter;
    }

    public void setGpuImageFilter(GPUImageFilter gpuImageFilter) {
        this.gpuImageFilter = gpuImageFilter;
    }

    @Override
    public FilterBean clone() throws CloneNotSupportedException {
        return (FilterBean) super.clone();
    }

    @Override
    public String toString() {
        return "FilterBean{id=" + id + ", type=" + type + ", nameEn=" + nameEn + ", isVip=" + isVip
                + ", filterClass=" + filterClass + "}";
    }
}
