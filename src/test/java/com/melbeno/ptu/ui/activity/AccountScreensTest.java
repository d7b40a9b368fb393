/*
 * Drives HuaweiLoginActivity under Robolectric, with ServerForTest running and AppPrefs emptied
 * before and after each test. The first test clicks sign-in first without and then with the
 * agreement box ticked, then answers the started sign-in activity with a cancelled result. It
 * checks for the failure toast and an empty token. The second test follows the other-login link to
 * LoginActivity.
 */
package com.melbeno.ptu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.melbeno.ptu.R;
import com.norletor.photoerase.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.ServerForTest;

/** The HUAWEI ID sign-in and logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private final ServerForTest server = new ServerForTest();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppPrefs.edit2().clear().commit();
    }

    @After
    public void tearDown() {
        AppPrefs.edit2().clear().commit();
        server.stop();
    }

    @Test
    public void huaweiSignInFindsNoAccountAndKeepsTheUserSignedOut() {
        HuaweiLoginActivity activity = Robolectric.buildActivity(HuaweiLoginActivity.class).setup().get();
        activity.findViewById(R.id.hw_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the agreement box unticked, the click only shows the agreement prompt and starts
        // nothing.
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.hw_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No silent sign-in: the Account Kit's sign-in screen is asked for; it signs nobody in.
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertNotNull(signIn);
        // receiveResult delivers RESULT_CANCELED with no data to the activity's onActivityResult
        // for that request, as happens when a user backs out.
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // The token stays empty, so the user is still signed out.
        assertTrue(AppPrefs.getToken().isEmpty());
    }

    @Test
    public void huaweiLoginOffersTheServerAccountLogin() {
        HuaweiLoginActivity activity = Robolectric.buildActivity(HuaweiLoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_other_login).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The screen finishes itself after starting LoginActivity.
        assertTrue(activity.isFinishing());
    }

}
