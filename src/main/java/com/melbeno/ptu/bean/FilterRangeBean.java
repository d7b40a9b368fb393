package com.melbeno.ptu.bean;

/**
 * A filter parameter as the filter json gives it (the stored form is its parent class).
 */
public class FilterRangeBean extends LitePalFilterRangeBean {
}
