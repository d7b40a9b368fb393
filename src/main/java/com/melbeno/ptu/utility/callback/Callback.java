/*
 * Single-method callback that hands one result of type T to onResult.
 */
package com.melbeno.ptu.utility.callback;

/**
 * 通用结果回调.
 */

public interface Callback<T> {
    void onResult(T result);
}
