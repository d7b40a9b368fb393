package com.melbeno.ptu.utils.banner.listener;

/**
 * A tap on a banner page.
 */
public interface BannerClickListener {
    /**
     * @param position index of the tapped image in the list given to setImages
     */
    void onBannerClick(int position);
}
