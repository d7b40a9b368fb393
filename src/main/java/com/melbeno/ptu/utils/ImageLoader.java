/*
 * Null context or view does nothing, and an empty address shows the logged-out picture without a
 * request; otherwise Glide loads the address circle-cropped.
 */
package com.melbeno.ptu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melbeno.ptu.R;

/**
 * Loads a user's avatar into a round image; without an address the logged-out picture shows.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", and either skips Glide.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.ic_unlogin);
            return;
        }
        // The same logged-out picture serves as placeholder while loading and as the image on
        // failure.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.ic_unlogin)
                        .error(R.mipmap.ic_unlogin))
                .into(imageView);
    }
}
