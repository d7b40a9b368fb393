/*
 * Sets the about layout and title. VIP status is read once in onCreate, so ads already shown on
 * this screen stay if the user becomes VIP while it is open.
 */
package com.melbeno.ptu.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belroro.ads.AdsUtils;
import com.belroro.ads.InteractionAdConfig;
import com.melbeno.ptu.R;
import com.norletor.photoerase.util.AppPrefs;

/**
 * About the app; users without VIP see an ad and a banner below the text.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        setTitle(R.string.text_about);
        if (!AppPrefs.isVip()) {
            FrameLayout insert = findViewById(R.id.fl_insert_about);
            AdsUtils.showInteraction(this, new InteractionAdConfig(1, 300F, 300F, insert), null);
            AdsUtils.showBanner(this, findViewById(R.id.fl_banner_about), null);
        }
    }
}
