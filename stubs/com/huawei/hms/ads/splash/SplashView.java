// Stand-in for the Huawei Ads SDK (not available here): a splash ad view that stays empty. load
// fails with NO_AD unless a test set HwAds.setFillForTest(true); then the ad loads and is dismissed.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class SplashView extends RelativeLayout {
    private int sloganResId;
    private int audioFocusType;

    public SplashView(Context context) {
        super(context);
    }

    public void setSloganResId(int resId) {
        this.sloganResId = resId;
    }

    public void setAudioFocusType(int audioFocusType) {
        this.audioFocusType = audioFocusType;
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (HwAds.isFillForTest()) {
                listener.onAdLoaded();
                listener.onAdDismissed();
            } else {
                listener.onAdFailedToLoad(AdParam.ErrorCode.NO_AD);
            }
        });
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
