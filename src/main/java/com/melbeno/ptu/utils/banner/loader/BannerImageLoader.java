package com.melbeno.ptu.utils.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner image (whatever the list given to setImages holds: a resource id, a path, an
 * address) into the page's ImageView.
 */
public interface BannerImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
