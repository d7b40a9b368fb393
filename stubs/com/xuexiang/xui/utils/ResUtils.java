// Replacement of XUI's ResUtils (com.github.xuexiangjys:XUI, JitPack only, not served here): reads the
// application's resources (dimension in pixels, colour) and a drawable named by a styled attribute.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public final class ResUtils {
    private ResUtils() {
    }

    private static Context context() {
        return Utils.getApp();
    }

    public static int getDimensionPixelSize(@DimenRes int resId) {
        return context().getResources().getDimensionPixelSize(resId);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    /** The drawable the attribute at styleableIndex refers to, or null when it is not set. */
    public static Drawable getDrawableAttrRes(Context context, TypedArray typedArray, int styleableIndex) {
        int resId = typedArray.getResourceId(styleableIndex, 0);
        return resId != 0 ? AppCompatResources.getDrawable(context, resId) : null;
    }
}
