/*
 * Entry screen that either shows a splash ad or goes straight to MainActivity. When both AppPrefs
 * checks pass, it starts the ad SDK and shows a splash in the layout's video container. Each
 * ending callback of that splash moves on to MainActivity. In every other case it moves on at
 * once, and toMainActivity is the only exit.
 */
package com.melbeno.ptu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.belroro.ads.AdsUtils;
import com.melbeno.ptu.utility.SettingsStore;
import com.norletor.photoerase.util.AppPrefs;
import meta.ext.annotation.AdConfig;

public class StartActivity extends AppCompatActivity {
    private SettingsStore helper;
    @Override
    protected void onCreate(Bundle params) {
        super.onCreate(params);
        setContentView(R.layout.activity_start);
        helper = new SettingsStore();

        // An ad is shown only when isMMtime and isAgree are both true. A false from either skips
        // ahead without initialising the ad SDK.
        if (AppPrefs.isMMtime()) {
            if (AppPrefs.isAgree()) {
                Log.e("Start","时间=false");
                // The SDK is initialised before showSplashAd is called.
                BaseApplication.getInstance().initAdSdk();

                AdsUtils.setAdFlag(false);
                // onAdShow and onAdLoaded only log. Dismissal, load failure and timeout each hand
                // over to MainActivity.
                AdsUtils.showSplashAd(this,R.id.tt_splash_video_container, new AdsUtils.SplashAdsListener() {
                    @Override
                    public void onAdShow() {
                        Log.e("showOSAd","onAdShow");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.e("showOSAd","onAdDismissed");
                        toMainActivity();
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.e("showOSAd","onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@AdConfig Object... args) {
                        Log.e("showOSAd","onAdFailedToLoad");
                        toMainActivity();
                    }

                    @Override
                    public void onTimeout() {
                        toMainActivity();
                        Log.e("showOSAd","onTimeout");
                    }
                });
            } else {
                toMainActivity();
                Log.e("showOSAd","ToMainActivity");
            }

        } else {
            Log.e("Start", "时间=true");
            toMainActivity();
        }

    }

    /**
     * Starts MainActivity and finishes this one, so Back from the main screen does not return
     * here.
     */
    private void toMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
