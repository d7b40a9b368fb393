package com.melbeno.ptu.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One stored value of a filter range (LitePal row linked to its LitePalFilterRangeBean).
 */
public class DoubleBean extends LitePalSupport {
    private long id;
    private double value;

    public DoubleBean() {
    }

    public DoubleBean(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
