/*
 * Drives MainActivity's personal tab through registration, log-in, a refused password, log-out,
 * the VIP page and token checks on start and resume. A ServerForTest is started before each test
 * and stopped after it, and Iap is reset. When the app starts another screen, follow takes the
 * next intent recorded on the main activity, checks its class and builds that activity through
 * setup. backToMain then pauses and resumes the main activity so the personal tab can pick up the
 * new state. Server answers arrive through background work, so checks that depend on them poll
 * with ServerForTest.await instead of idling the looper once.
 */
package com.melbeno.ptu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.iap.Iap;
import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.activity.HuaweiLoginActivity;
import com.melbeno.ptu.ui.activity.HuaweiOutActivity;
import com.melbeno.ptu.ui.activity.HuaweiPayActivity;
import com.melbeno.ptu.ui.activity.LoginActivity;
import com.melbeno.ptu.ui.activity.SignIn;
import com.melbeno.ptu.utility.SettingsStore;
import com.norletor.photoerase.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ServerForTest;

/**
 * The personal centre, opened from MainActivity's button: signing in (jobs 29, 30), the user and
 * the VIP status it shows, the VIP page (job 25) and logging out, against the server stand-in and
 * the IAP and Account stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPersonalcenterFragmentTest {
    /**
     * A new server for each test, since JUnit makes a fresh instance for every test method.
     */
    private final ServerForTest server = new ServerForTest();
    /**
     * Null until openPersonalCentre runs; the last test nulls it after destroying the activity
     * itself, so tearDown does not destroy it twice.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        Iap.resetForTest();
        new SettingsStore().setPrivacyPolicyAgreed(true);
        AppPrefs.setAgree(true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Runs whatever destroy posted before the server goes away.
        idle();
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app's main screen and opens the personal tab from its button. */
    private View openPersonalCentre() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.stv_person_center).performClick();
        idle();
        // The view of the fragment that the button opened, as shown inside MainActivity.
        return activity.findFragment(NewPersonalcenterFragment.class).getView();
    }

    private static void tap(View personal, int id) {
        personal.findViewById(id).performClick();
        idle();
    }

    /** Starts the activity the app asked for last, which must be of the given type. */
    private <T extends Activity> T follow(Class<T> type) {
        // Takes the next started intent recorded for the main activity; the assertion fails if it
        // is for another screen.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the signed-out head of the personal centre to the server account's log-in screen. */
    private LoginActivity logInScreen(View personal) {
        // While signed out, the head row leads to HuaweiLoginActivity, whose tv_other_login leads
        // to the account log-in screen.
        tap(personal, R.id.rv_head);
        HuaweiLoginActivity huawei = follow(HuaweiLoginActivity.class);
        huawei.findViewById(R.id.tv_other_login).performClick();
        return follow(LoginActivity.class);
    }

    /** The main screen comes back to the front once the started screen has finished. */
    private void backToMain() {
        // A pause and resume, as when the user comes back to the app; no started screen is
        // finished here.
        controller.pause().resume();
        idle();
    }

    private static String text(View personal, int id) {
        return ((TextView) personal.findViewById(id)).getText().toString();
    }

    private static void awaitNonVipStatus(View personal) {
        // Waits for the non-VIP detail text, then checks the name row, the open-VIP button and the
        // VIP pref.
        String detail = personal.getContext().getString(R.string.vip_detail);
        ServerForTest.await(() -> detail.equals(text(personal, R.id.tv_vip_detail)));
        assertEquals(personal.getContext().getString(R.string.vip_cut), text(personal, R.id.tv_vip_name));
        assertEquals(personal.getContext().getString(R.string.str_open_vip), text(personal, R.id.tv_open_vip));
        assertFalse(AppPrefs.isVip());
    }

    @Test
    public void aNewUserRegistersAndLogsInAndThePersonalCentreShowsThemAsNonVip() {
        View personal = openPersonalCentre();

        SignIn.asNewUser(logInScreen(personal), "13500000001", "pw1");
        backToMain();

        // The tab shows the registered account name once the sign-in reply has been handled.
        ServerForTest.await(() -> "13500000001".equals(text(personal, R.id.tv_name)));
        assertEquals(View.VISIBLE, personal.findViewById(R.id.tv_edit_user_data).getVisibility());
        awaitNonVipStatus(personal);
    }

    @Test
    public void aWrongPasswordIsRefusedWithItsMessageAndNobodyIsSignedIn() {
        View personal = openPersonalCentre();
        LoginActivity login = logInScreen(personal);

        // The account exists with "right", so the refusal below comes from the password alone.
        SignIn.register(login, "13500000002", "right");
        SignIn.logIn(login, "wrong");
        // Waits until the latest toast is the refusal message the test expects.
        ServerForTest.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The log-in screen stays open, no token is stored, and the edit button stays hidden on
        // return.
        assertFalse(login.isFinishing());
        assertTrue(AppPrefs.getToken().isEmpty());
        backToMain();
        assertEquals(View.GONE, personal.findViewById(R.id.tv_edit_user_data).getVisibility());
    }

    @Test
    public void loggingOutFromTheUsersScreenClearsTheToken() {
        View personal = openPersonalCentre();
        SignIn.asNewUser(logInScreen(personal), "13500000003", "pw3");
        backToMain();

        // While signed in, tapping the name opens the log-out screen instead of the log-in screen.
        tap(personal, R.id.tv_name);
        follow(HuaweiOutActivity.class).findViewById(R.id.tv_loginOut).performClick();
        idle();
        backToMain();

        assertTrue(AppPrefs.getToken().isEmpty());
        assertEquals(View.GONE, personal.findViewById(R.id.tv_edit_user_data).getVisibility());
        // Signed out, the detail row shows str_vip_detail, not the vip_detail text that a
        // signed-in non-VIP user sees.
        assertEquals(personal.getContext().getString(R.string.str_vip_detail), text(personal, R.id.tv_vip_detail));
    }

    @Test
    public void theVipRowOpensTheVipPageWhoseProductsCannotBeBoughtHere() {
        View personal = openPersonalCentre();
        SignIn.asNewUser(logInScreen(personal), "13500000004", "pw4");
        backToMain();

        tap(personal, R.id.rv_vip);
        HuaweiPayActivity pay = follow(HuaweiPayActivity.class);
        RecyclerView products = pay.findViewById(R.id.rv_main);
        // Waits for all four products, then a purchase attempt must end in the toast the test
        // expects.
        ServerForTest.await(() -> products.getAdapter().getItemCount() == 4);
        pay.findViewById(R.id.tv_huawei_pay).performClick();
        ServerForTest.await(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        backToMain();

        // The page stays open and neither VIP flag is set.
        assertFalse(pay.isFinishing());
        assertFalse(AppPrefs.isFVip());
        awaitNonVipStatus(personal);
    }

    @Test
    public void signedOutTheOpenVipButtonAsksForALogInFirst() {
        View personal = openPersonalCentre();

        tap(personal, R.id.tv_open_vip);

        follow(HuaweiLoginActivity.class);
    }

    @Test
    public void aHuaweiIdTheAccountKitNoLongerFindsIsSignedOutAndAskedToSignInAgain() {
        // Seeds prefs as if a VIP user were already signed in with this token type, before the
        // main screen exists.
        AppPrefs.setToken("hw-access-token");
        AppPrefs.setTokenType("huawei");
        AppPrefs.setVip(true);

        View personal = openPersonalCentre();

        // Opening the centre re-checks the account: it shows login_fail, clears the token, starts
        // the log-in screen and resets the VIP name and flag.
        assertEquals(personal.getContext().getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(AppPrefs.getToken().isEmpty());
        follow(HuaweiLoginActivity.class);
        assertEquals(personal.getContext().getString(R.string.vip_cut), text(personal, R.id.tv_vip_name));
        assertFalse(AppPrefs.isVip());
    }

    @Test
    public void aSignInReplyThatComesAfterTheMainScreenIsGoneIsDropped() {
        openPersonalCentre();
        // The token is set after the tab is already open, so only the resume below triggers the
        // check.
        AppPrefs.setToken("hw-access-token");
        AppPrefs.setTokenType("huawei");

        // Coming back asks the Account Kit again; the screen closes before the reply comes.
        controller.pause().resume();
        // Destroyed before idle runs, so the account reply arrives after the activity is gone;
        // nulling controller keeps tearDown from destroying it again.
        controller.pause().stop().destroy();
        controller = null;
        idle();

        // The token stays as set, since nothing cleared it.
        assertEquals("hw-access-token", AppPrefs.getToken());
    }
}
