/*
 * Single-method callback that receives a selection as an int type plus a FilterBean2.
 */
package com.norletor.photoerase.callback;

import android.annotation.SuppressLint;

import com.norletor.photoerase.bean.FilterBean2;

public interface SelectCallback{
    @SuppressLint("CheckResult")
    void onSelect(int type, FilterBean2 filterBean);
}
