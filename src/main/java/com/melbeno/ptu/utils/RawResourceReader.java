package com.melbeno.ptu.utils;

import androidx.annotation.RawRes;

import com.blankj.utilcode.util.ResourceUtils;

/**
 * Reads a raw resource as UTF-8 text.
 */
public class RawResourceReader {

    public static String readRaw(@RawRes int resId) {
        return ResourceUtils.readRaw2String(resId, "UTF-8");
    }
}
