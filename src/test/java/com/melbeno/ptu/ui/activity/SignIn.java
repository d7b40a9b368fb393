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
final class SignIn {
    private SignIn() {
    }

    static void asNewUser(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager pager = login.findViewById(R.id.vp_main);
        pager.setCurrentItem(LoginActivity.PAGE_REGISTER, false);
        shadowOf(Looper.getMainLooper()).idle();
        View register = pager.getChildAt(1);
        ((EditText) register.findViewById(R.id.et_name)).setText(phone);
        ((EditText) register.findViewById(R.id.et_psd)).setText(password);
        register.findViewById(R.id.tv_login).performClick();
        ServerForTest.await(() -> pager.getCurrentItem() == LoginActivity.PAGE_LOGIN);
        View page = pager.getChildAt(0);
        ((EditText) page.findViewById(R.id.et_psd)).setText(password);
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        page.findViewById(R.id.tv_login).performClick();
        ServerForTest.await(login::isFinishing);
        if (AppPrefs.getToken().isEmpty()) {
            throw new AssertionError("not signed in");
        }
    }
}
