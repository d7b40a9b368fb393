/*
 * The address comes from ChannelUtils each time the screen is created, and a tap passes it as the
 * only recipient to ShareUtils' email channel as text. VIP status is read once in onCreate, so the
 * ads stay until the screen is recreated.
 */
package com.melbeno.ptu.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belroro.ads.AdsUtils;
import com.belroro.ads.InteractionAdConfig;
import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.ToastUtils;
import com.melbeno.ptu.utils.ChannelUtils;
import com.norletor.photoerase.util.AppPrefs;
import com.norletor.photoerase.util.ShareUtils;

/**
 * The support address of the channel; tapping it writes an email to it. Users without VIP see
 * banners and an ad below.
 */
public class ContactCustomerServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_customer_service);
        setTitle(R.string.text_customer_service);
        String email = ChannelUtils.INSTANCE.getContactEmail();
        TextView tvEmail = findViewById(R.id.tv_email);
        tvEmail.setText(getString(R.string.text_email) + ": " + email);
        tvEmail.setOnClickListener(v -> {
            // When share reports false, the address is shown in a toast so the user can still see
            // where to write.
            if (!ShareUtils.share(this, ShareUtils.ShareChannel.CHANNEL_EMAIL, ShareUtils.ShareChannel.TYPE_TEXT,
                    null, new String[]{email})) {
                ToastUtils.showMessage(email);
            }
        });
        // Each of the three banner slots gets its own showBanner call, then the interaction ad
        // fills fl_insert_content.
        if (!AppPrefs.isVip()) {
            AdsUtils.showBanner(this, findViewById(R.id.fl_bannerservice1), null);
            AdsUtils.showBanner(this, findViewById(R.id.fl_bannerservice2), null);
            AdsUtils.showBanner(this, findViewById(R.id.fl_bannerservice3), null);
            FrameLayout insert = findViewById(R.id.fl_insert_content);
            AdsUtils.showInteraction(this, new InteractionAdConfig(1, 300F, 300F, insert), null);
        }
    }
}
