package com.melbeno.ptu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melbeno.ptu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 33: the agreement, membership, about and contact screens, started as their links start
 * them, each with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private static String agreementText(boolean userAgree) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreeActivity.class)
                .putExtra("IS_USER_AGREE", userAgree);
        UserAgreeActivity activity = Robolectric.buildActivity(UserAgreeActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void theAgreementLinksShowTheUserAgreementOrThePrivacyPolicy() {
        String agreement = agreementText(true);
        String policy = agreementText(false);

        assertTrue(agreement, agreement.startsWith("用户协议"));
        assertTrue(policy, policy.startsWith("隐私政策"));
    }

    @Test
    public void membershipTermsAboutAndContactShowTheirTexts() {
        PurchaseAgreementUmengActivity terms = Robolectric.buildActivity(PurchaseAgreementUmengActivity.class).setup().get();
        List<String> termTexts = texts(terms.getWindow().getDecorView());
        assertTrue(termTexts.contains(terms.getString(R.string.text_auto_renew)));
        assertTrue(termTexts.contains(terms.getString(R.string.text_subscription3)));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<String> aboutTexts = texts(about.getWindow().getDecorView());
        assertTrue(aboutTexts.contains(about.getString(R.string.app_name)));
        assertTrue(aboutTexts.contains(about.getString(R.string.text_about_version)));

        ContactCustomerServiceActivity contact = Robolectric.buildActivity(ContactCustomerServiceActivity.class).setup().get();
        TextView email = contact.findViewById(R.id.tv_email);
        assertEquals("客服邮箱: service@mail.example", email.getText().toString());
    }

    @Test
    public void tappingTheSupportAddressWritesAnEmailToIt() {
        ContactCustomerServiceActivity contact = Robolectric.buildActivity(ContactCustomerServiceActivity.class).setup().get();

        contact.findViewById(R.id.tv_email).performClick();

        Intent intent = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:service@mail.example", intent.getData().toString());
    }
}
