package com.norletor.photoerase.util;

import android.text.TextUtils;

import com.belroro.ads.ADSConfig;
import com.belroro.ads.AdsUtils;

/**
 * The store channel's ad setup.
 */
public class ChannelConfig {

    /**
     * Whether the channel is set up without reward videos (its ad config names none), so that a
     * failed reward video is not the user's fault.
     */
    public static boolean isEnabled() {
        ADSConfig config = AdsUtils.getConfig();
        return config != null && TextUtils.isEmpty(config.getRewardedId());
    }
}
