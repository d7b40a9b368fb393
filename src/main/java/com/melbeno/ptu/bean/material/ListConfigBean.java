package com.melbeno.ptu.bean.material;

import java.util.List;

/**
 * A downloadable list config: the file names in list are fetched from headUri.
 */
public class ListConfigBean {

    private String headUri;
    private List<String> list;

    public String getHeadUri() {
        return headUri;
    }

    public List<String> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ListConfigBean{headUri='" + headUri + "', list=" + list + '}';
    }
}
