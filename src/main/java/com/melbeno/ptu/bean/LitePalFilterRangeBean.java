package com.melbeno.ptu.bean;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * One adjustable parameter of a filter: its names, value type ("float", "int", "PointF" or
 * "float[]"), number format and values, as read from the filter json and as stored by LitePal.
 * The values are kept as DoubleBean rows when stored: setRange makes them, and a range loaded from
 * the database is read back from them.
 */
public class LitePalFilterRangeBean extends LitePalSupport {
    private long id;
    private String name;
    private String nameEn;
    private String valType;
    private String numFormat;
    private boolean isRange;
    private List<Double> range;
    private List<DoubleBean> doubleBeans;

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

    public String getValType() {
        return valType;
    }

    public void setValType(String valType) {
        this.valType = valType;
    }

    public String getNumFormat() {
        return numFormat;
    }

    public void setNumFormat(String numFormat) {
        this.numFormat = numFormat;
    }

    /** Whether the parameter is set with two thumbs. */
    public boolean isRange() {
        return isRange;
    }

    public void setRange(boolean isRange) {
        this.isRange = isRange;
    }

    public List<Double> getRange() {
        if (range == null && doubleBeans != null) {
            range = new ArrayList<>(doubleBeans.size());
            for (DoubleBean doubleBean : doubleBeans) {
                range.add(doubleBean.getValue());
            }
        }
        return range;
    }

    public void setRange(List<Double> range) {
        this.range = range;
        if (range == null) {
            doubleBeans = null;
            return;
        }
        doubleBeans = new ArrayList<>(range.size());
        for (Double value : range) {
            doubleBeans.add(new DoubleBean(value));
        }
    }

    public List<DoubleBean> getDoubleBeans() {
        return doubleBeans;
    }

    public void setDoubleBeans(List<DoubleBean> doubleBeans) {
        this.doubleBeans = doubleBeans;
        range = null;
    }

    @Override
    public String toString() {
        return "LitePalFilterRangeBean{id=" + id + ", nameEn=" + nameEn + ", valType=" + valType
                + ", range=" + getRange() + "}";
    }
}
