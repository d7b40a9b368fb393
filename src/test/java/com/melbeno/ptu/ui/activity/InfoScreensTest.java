/*
 * Opens each information screen from the control that links to it and checks what the screen
 * shows. follow() takes the last intent the source activity started, checks its target class and
 * builds that activity from the same intent, so whatever the intent carries reaches it. Text is
 * read in one of two ways: from the data a UserAgreeActivity's WebView last loaded, or by
 * collecting the text of every TextView in a window with texts(). controller holds MainActivity
 * only when a test starts it, so tearDown can take it through pause, stop and destroy.
 */
package com.melbeno.ptu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.fragment.NewPersonalcenterFragment;
import com.melbeno.ptu.utility.SettingsStore;
import com.melbeno.ptu.utils.ClickableSpanListener;
import com.norletor.photoerase.util.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 33: the agreement, membership, about and contact screens, each opened from its link (the
 * consent dialog's, the VIP page's, the personal centre's rows) with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Only tests that called startMain set controller; the other tests skip the shutdown.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Runs anything posted during shutdown so it does not spill into the next test.
        idle();
    }

    private MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the link's activity asked for last, which must be of the type. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so repeated follows from one
        // activity each see the next intent. It returns null when nothing was started, and the
        // getComponent call then fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String agreementText(UserAgreeActivity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // The WebView shadow records the arguments of the last loadDataWithBaseURL call; data is
        // the text that was loaded.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Walks the tree depth-first. A TextView yields its text, a ViewGroup yields the texts of its
     * children in order, and any other view yields nothing. Buttons and EditTexts are included
     * because they extend TextView.
     */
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

    private static List<String> texts(Activity activity) {
        // Starts from the decor view so every view in the window is searched.
        return texts(activity.getWindow().getDecorView());
    }

    private static void assertMembershipTerms(PurchaseAgreementUmengActivity terms) {
        assertTrue(texts(terms).contains(terms.getString(R.string.text_auto_renew)));
        assertTrue(texts(terms).contains(terms.getString(R.string.text_subscription3)));
    }

    @Test
    public void theConsentDialogsLinksShowTheUserAgreementAndThePrivacyPolicy() {
        MainActivity main = startMain();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The test relies on links[0] opening the user agreement and links[1] opening the privacy
        // policy.
        ClickableSpanListener[] links = text.getSpans(0, text.length(), ClickableSpanListener.class);

        links[0].onClick(content);
        String agreement = agreementText(follow(main, UserAgreeActivity.class));
        // The first follow consumed the first intent, so this follow sees the one started by the
        // second link.
        links[1].onClick(content);
        String policy = agreementText(follow(main, UserAgreeActivity.class));

        assertTrue(agreement, agreement.startsWith("用户协议"));
        assertTrue(policy, policy.startsWith("隐私政策"));
    }

    @Test
    public void theVipPagesLinksShowTheAgreementsAndTheMembershipTerms() {
        // The VIP page is opened on its own, and its three links are clicked and followed in turn.
        HuaweiPayActivity pay = Robolectric.buildActivity(HuaweiPayActivity.class).setup().get();

        pay.findViewById(R.id.tv_huawei_useragree).performClick();
        idle();
        assertTrue(agreementText(follow(pay, UserAgreeActivity.class)).startsWith("用户协议"));
        pay.findViewById(R.id.tv_huawei_privaty).performClick();
        idle();
        assertTrue(agreementText(follow(pay, UserAgreeActivity.class)).startsWith("隐私政策"));
        pay.findViewById(R.id.tv_huawei_agreement).performClick();
        idle();
        assertMembershipTerms(follow(pay, PurchaseAgreementUmengActivity.class));
    }

    @Test
    public void thePersonalCentresRowsShowAboutContactAndThePrivacyPolicy() {
        // Both consent stores are marked agreed before MainActivity starts.
        new SettingsStore().setPrivacyPolicyAgreed(true);
        AppPrefs.setAgree(true);
        MainActivity main = startMain();
        // Idling commits the fragment switch, so findFragment can return NewPersonalcenterFragment
        // with its view.
        main.findViewById(R.id.stv_person_center).performClick();
        idle();
        View personal = main.findFragment(NewPersonalcenterFragment.class).getView();

        personal.findViewById(R.id.liv_about_us).performClick();
        idle();
        AboutActivity about = follow(main, AboutActivity.class);
        assertTrue(texts(about).contains(about.getString(R.string.app_name)));
        assertTrue(texts(about).contains(about.getString(R.string.text_about_version)));

        personal.findViewById(R.id.liv_contact_us).performClick();
        idle();
        // The contact screen shows the support address after its label.
        TextView email = follow(main, ContactCustomerServiceActivity.class).findViewById(R.id.tv_email);
        assertEquals("客服邮箱: service@mail.example", email.getText().toString());

        personal.findViewById(R.id.liv_privacy_policy).performClick();
        idle();
        assertTrue(agreementText(follow(main, UserAgreeActivity.class)).startsWith("隐私政策"));
    }

    @Test
    public void tappingTheSupportAddressWritesAnEmailToIt() {
        ContactCustomerServiceActivity contact = Robolectric.buildActivity(ContactCustomerServiceActivity.class).setup().get();

        contact.findViewById(R.id.tv_email).performClick();

        // Clicking the address starts an ACTION_SENDTO intent whose data is a mailto URI for that
        // address, which only email apps handle.
        Intent intent = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:service@mail.example", intent.getData().toString());
    }
}
