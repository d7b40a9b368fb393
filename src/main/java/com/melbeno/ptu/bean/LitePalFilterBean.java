/*
 * A LitePal model of a favourite filter with plain getters and setters. It holds FilterBean's
 * fields without isVip and the built GPUImage filter. Its parameters are LitePalFilterRangeBean
 * rows rather than FilterRangeBean objects.
 */
package com.melbeno.ptu.bean;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * A favourite filter as LitePal stores it: its names, category type, GPUImage filter class and
 * parameters.
 */
public class LitePalFilterBean extends LitePalSupport {
    private long id;
    private String name;
    private String nameEn;
    private int type;
    private String filterClass;
    /**
     * LitePal keeps a list of another LitePalSupport model as associated rows, so each parameter
     * is a row of its own and not a column of this table.
     */
    private List<LitePalFilterRangeBean> litePalFilterRange;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilterClass() {
        return filterClass;
    }

    public void setFilterClass(String filterClass) {
        this.filterClass = filterClass;
    }

    public List<LitePalFilterRangeBean> getLitePalFilterRange() {
        return litePalFilterRange;
    }

    public void setLitePalFilterRange(List<LitePalFilterRangeBean> litePalFilterRange) {
        this.litePalFilterRange = litePalFilterRange;
    }

    @Override
    public String toString() {
        // Printing the ranges calls each LitePalFilterRangeBean's toString, which goes through
        // getRange and so may rebuild a range list from its stored DoubleBean rows.
        return "LitePalFilterBean{id=" + id + ", nameEn=" + nameEn + ", type=" + type
                + ", filterClass=" + filterClass + ", ranges=" + litePalFilterRange + "}";
    }
}
