/*
 * Runs the VIP purchase screen against a local test server after a fresh user signs in through the
 * log-in screen, then pays and checks the outcome. setUp starts the server and wipes the stored
 * preferences before writing both VIP flags as false, so each test starts signed out and non-VIP.
 * tearDown wipes the preferences again before stopping the server. Sign-in must finish before the
 * VIP activity is built, so the activity is created with a token already stored.
 */
package com.melbeno.ptu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.norletor.photoerase.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ServerForTest;

/** The VIP page of a server account: it lists the products; the server finds every order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server.
     */
    private final ServerForTest server = new ServerForTest();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The flags are written after the clear, so they end up false whatever an earlier run
        // left.
        AppPrefs.edit2().clear().commit();
        AppPrefs.setVip(false);
        AppPrefs.setFVip(false);
    }

    @After
    public void tearDown() {
        AppPrefs.edit2().clear().commit();
        server.stop();
    }

    @Test
    public void anOrderTheServerFindsUnpaidLeavesTheUserNonVip() {
        SignIn.asNewUser("13600000001", "pw");
        // setup() drives the activity to resumed, but the product list fills asynchronously, hence
        // the wait for its four rows.
        OpenVipActivity activity = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_main);
        ServerForTest.await(() -> list.getAdapter().getItemCount() == 4);

        ((CheckBox) activity.findViewById(R.id.rb_ali)).setChecked(true);
        activity.findViewById(R.id.tv_pay).performClick();
        // Pay goes through the server, so the check waits until the latest toast carries the
        // expected text rather than asserting right away.
        ServerForTest.await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppPrefs.isVip());
        assertFalse(activity.isFinishing());
        // The token type is still the phone type set by signing in, so the failed payment left the
        // login as it was.
        assertEquals(LoginActivity.TOKEN_TYPE_PHONE, AppPrefs.getTokenType());
    }
}
