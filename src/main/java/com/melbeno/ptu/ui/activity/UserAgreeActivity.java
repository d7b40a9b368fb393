/*
 * Picks the user agreement or the privacy policy from one boolean extra, defaulting to the policy,
 * and shows the raw text resource in a WebView with the matching title.
 */
package com.melbeno.ptu.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utils.RawResourceReader;

/**
 * Shows the user agreement (extra IS_USER_AGREE true) or the privacy policy (false, the default).
 */
public class UserAgreeActivity extends AppCompatActivity {

    public static final String IS_USER_AGREE = "IS_USER_AGREE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement_layout);
        boolean userAgree = getIntent().getBooleanExtra(IS_USER_AGREE, false);
        setTitle(userAgree ? R.string.user_agreement : R.string.privacy_policy);
        WebView webView = findViewById(R.id.webView);
        String text = RawResourceReader.readRaw(userAgree ? R.raw.user_agreement : R.raw.privacy_policy);
        // The text is loaded as text/plain with no base URL, so any markup in the raw file is
        // shown as typed rather than rendered.
        webView.loadDataWithBaseURL(null, text, "text/plain", "UTF-8", null);
    }
}
