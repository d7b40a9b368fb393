/*
 * Drives LoginActivity's pages, and UserInfoActivity after a sign-in, against ServerForTest. Each
 * test starts the server, empties AppPrefs and starts a fresh LoginActivity; tearDown destroys
 * that activity before clearing AppPrefs and stopping the server. Helpers show a page, fill in its
 * fields and click its button. Registration, login, password reset and password change go to the
 * server, so tests wait for the resulting toast or finish with awaitToast or ServerForTest.await.
 * Checks that need no server reply are asserted right after the click.
 */
package com.melbeno.ptu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.melbeno.ptu.R;
import com.melbeno.ptu.api.client.ApiHelper;
import com.melbeno.ptu.api.client.BaseObserver;
import com.melbeno.ptu.model.UserInfoModel;
import com.norletor.photoerase.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import standin.ServerForTest;

/**
 * One activity serves the login, register, forgot and edit pages. The test picks a page by pager
 * item, or by the EXTRA_PAGE extra when the activity starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final ServerForTest server = new ServerForTest();
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        AppPrefs.edit2().clear().commit();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AppPrefs.edit2().clear().commit();
        server.stop();
    }

    /** Shows the pager's page and returns its view (login: the agreement box; forgot: a confirm button). */
    private View page(int index) {
        // ViewPager keeps only the current page and its neighbours as children, and their child
        // order need not match page order. So the page is found by what it contains, not by
        // position.
        ViewPager pager = activity.findViewById(R.id.vp_main);
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // A page with the agreement box is the login page, one with a confirm button is the
            // forgot page, and anything else is the register page. index is used both for
            // setCurrentItem and for matching kind, so this works only while the PAGE_ constants
            // equal the pager positions.
            int kind = child.findViewById(R.id.cb_agree) != null ? LoginActivity.PAGE_LOGIN
                    : child.findViewById(R.id.tv_confirm) != null ? LoginActivity.PAGE_FORGET : LoginActivity.PAGE_REGISTER;
            if (kind == index) {
                return child;
            }
        }
        // Reached when no child that is laid out matches the requested page.
        throw new AssertionError("page " + index + " not shown");
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Does not wait; callers await the success or refusal toast.
     */
    private void register(String phone, String password) {
        View register = page(LoginActivity.PAGE_REGISTER);
        type(register, R.id.et_name, phone);
        type(register, R.id.et_psd, password);
        register.findViewById(R.id.tv_login).performClick();
    }

    private void logIn(String phone, String password) {
        View login = page(LoginActivity.PAGE_LOGIN);
        type(login, R.id.et_name, phone);
        type(login, R.id.et_psd, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
    }

    private static void awaitToast(String text) {
        // The server answers asynchronously, so await polls until the latest toast matches.
        ServerForTest.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnknownPhoneIsRefusedWithItsMessage() {
        logIn("13900000000", "any");
        awaitToast("该用户不存在");
        // The refusal stores no token.
        assertTrue(AppPrefs.getToken().isEmpty());
    }

    @Test
    public void aTakenPhoneCannotRegisterAgain() {
        register("13800000003", "one");
        awaitToast("注册成功，请登录");
        // Registering the same number a second time is refused.
        register("13800000003", "two");
        awaitToast("该手机号已注册");
    }

    @Test
    public void logInNeedsTheAgreementAndBothFields() {
        View login = page(LoginActivity.PAGE_LOGIN);
        // These checks need no server reply, so each toast is asserted right after the click.
        // Missing fields are reported before the agreement; only once both fields are typed does
        // the agreement prompt appear.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_name, "13800000004");
        type(login, R.id.et_psd, "pw");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // The activity stays open after both refusals.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetThenTheNewOneLogsIn() {
        register("13800000005", "old");
        awaitToast("注册成功，请登录");
        View forget = page(LoginActivity.PAGE_FORGET);
        // The forgot page takes the phone number in the name field and the new password in the
        // password field.
        type(forget, R.id.et_name, "13800000005");
        type(forget, R.id.et_psd, "new");
        forget.findViewById(R.id.tv_confirm).performClick();
        awaitToast("密码已修改");

        // After the reset the old password is refused. The new one logs in, which finishes the
        // activity and stores a token.
        logIn("13800000005", "old");
        awaitToast("密码错误");
        logIn("13800000005", "new");
        ServerForTest.await(activity::isFinishing);
        assertFalse(AppPrefs.getToken().isEmpty());
    }

    @Test
    public void theSignedInUserChangesThePassword() {
        register("13800000006", "first");
        awaitToast("注册成功，请登录");
        logIn("13800000006", "first");
        ServerForTest.await(activity::isFinishing);

        // A second LoginActivity started with EXTRA_PAGE set to PAGE_EDIT shows the
        // change-password page as the pager's first child.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_PAGE, LoginActivity.PAGE_EDIT);
        LoginActivity editor = Robolectric.buildActivity(LoginActivity.class, edit).setup().get();
        View page = ((ViewPager) editor.findViewById(R.id.vp_main)).getChildAt(0);
        type(page, R.id.et_old_psd, "wrong");
        type(page, R.id.et_new_psd, "second");
        type(page, R.id.et_con_psd, "second");
        page.findViewById(R.id.tv_confirm).performClick();
        // The wrong old password is refused by the server.
        awaitToast("原密码错误");

        type(page, R.id.et_old_psd, "first");
        type(page, R.id.et_con_psd, "other");
        page.findViewById(R.id.tv_confirm).performClick();
        // The mismatch between the new and confirm fields is caught with no server reply, so the
        // toast is checked at once.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        type(page, R.id.et_con_psd, "second");
        page.findViewById(R.id.tv_confirm).performClick();
        // With all three fields right, the editor finishes and the changed-password toast is the
        // latest toast.
        ServerForTest.await(editor::isFinishing);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSignedInUserRenamesThemselves() {
        register("13800000007", "pw");
        awaitToast("注册成功，请登录");
        logIn("13800000007", "pw");
        ServerForTest.await(activity::isFinishing);

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EditText name = info.findViewById(R.id.et_name);
        // For this new account, the stored name the field starts with is the phone number it
        // registered with.
        assertEquals("13800000007", name.getText().toString());
        name.setText("Xiao Ming");
        info.findViewById(R.id.tv_confirm).performClick();
        ServerForTest.await(info::isFinishing);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // Saving finishes the screen and updates the member name in AppPrefs.
        assertEquals("Xiao Ming", AppPrefs.getMemberName());

        AtomicReference<UserInfoModel> user = new AtomicReference<>();
        // A separate getUserInfo call with the stored token confirms that the server recorded the
        // new name as well.
        ApiHelper.getUserInfo(AppPrefs.getToken(), new BaseObserver<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {
                user.set(model);
            }
        });
        ServerForTest.await(() -> user.get() != null);
        assertEquals("Xiao Ming", user.get().data.userName);
    }
}
