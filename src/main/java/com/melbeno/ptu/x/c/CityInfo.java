/*
 * City entry with a display name and a code; the name is its sort key.
 */
package com.melbeno.ptu.x.c;

import com.melbeno.ptu.x.b.SortKeyed;

public class CityInfo implements SortKeyed {

    public final String name;
    public final String code;

    public CityInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String getSortKey() {
        return this.name;
    }
}
