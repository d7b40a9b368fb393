package com.melbeno.ptu.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.melbeno.ptu.R;
import com.norletor.photoerase.util.AppPrefs;

import org.robolectric.Robolectric;

import standin.ServerForTest;

/** Registers a new user on the server stand-in and logs in through LoginActivity. */
public final class SignIn {
    private SignIn() {
    }

    public static void asNewUser(String phone, String password) {
        asNewUser(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
    }

    /** Registers and logs in on the given log-in screen, which then finishes. */
    public static void asNewUser(LoginActivity login, String phone, String password) {
        register(login, phone, password);
        logIn(login, password);
        ServerForTest.await(login::isFinishing);
        if (AppPrefs.getToken().isEmpty()) {
            throw new AssertionError("not signed in");
        }
    }

    /** Registers the phone; the screen then shows its log-in page with the phone filled in. */
    public static void register(LoginActivity login, String phone, String password) {
        ViewPager pager = login.findViewById(R.id.vp_main);
        pager.setCurrentItem(LoginActivity.PAGE_REGISTER, false);
        shadowOf(Looper.getMainLooper()).idle();
        View register = pager.getChildAt(1);
        ((EditText) register.findViewById(R.id.et_name)).setText(phone);
        ((EditText) register.findViewById(R.id.et_psd)).setText(password);
        register.findViewById(R.id.tv_login).performClick();
        ServerForTest.await(() -> pager.getCurrentItem() == LoginActivity.PAGE_LOGIN);
    }

    /** Types the password on the log-in page, agrees to the terms and logs in. */
    public static void logIn(LoginActivity login, String password) {
        View page = ((ViewPager) login.findViewById(R.id.vp_main)).getChildAt(0);
        ((EditText) page.findViewById(R.id.et_psd)).setText(password);
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        page.findViewById(R.id.tv_login).performClick();
    }
}
