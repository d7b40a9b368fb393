package com.melbeno.ptu.bean;

import java.util.List;

/**
 * A list of filters: the filter json's "filters", or the favourites.
 */
public class FiltersBean {
    private List<FilterBean> filters;

    public List<FilterBean> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterBean> filters) {
        this.filters = filters;
    }
}
