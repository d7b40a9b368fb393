/*
 * onCreate builds the page views once, wires their buttons and hands the fixed array to a
 * ViewPager adapter. Each button validates its page's fields and sends JSON to LoginRequester,
 * RegisterApi or UserApi; replies come back through the RegisterCallback and UserCallback methods
 * below. A log-in takes two calls in order, login and then fetchSelf with the same phone, and the
 * stored account comes from fetchSelf's status object. Register and reset end on the log-in page
 * with the phone filled in, while a log-in or a password change closes the screen with RESULT_OK.
 */
package com.melbeno.ptu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.ToastUtils;
import com.norletor.photoerase.util.AppPrefs;
import com.ralbenex.kernel.LoginRequester;
import com.ralbenex.kernel.RegisterApi;
import com.ralbenex.kernel.RegisterCallback;
import com.ralbenex.kernel.StringResultCallback;
import com.ralbenex.kernel.UserApi;
import com.ralbenex.kernel.UserCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signing in with a phone number and password on the maker's server (com.ralbenex's requesters):
 * pages to log in, register and reset a forgotten password; started with EXTRA_PAGE = PAGE_EDIT by
 * a signed-in user, the page to change the password. A log-in fetches the user's own record and
 * keeps its token, id, name and avatar in AppPrefs, then returns RESULT_OK.
 * The server has no command that sends a verification code, so the code fields are hidden.
 */
public class LoginActivity extends AppCompatActivity implements RegisterCallback, UserCallback {
    /**
     * The page constants are also positions in pages and in the ViewPager; in edit mode pages has
     * one element, so PAGE_EDIT only selects that mode and the pager shows position 0.
     */
    public static final String EXTRA_PAGE = "page";
    public static final int PAGE_LOGIN = 0;
    public static final int PAGE_REGISTER = 1;
    public static final int PAGE_FORGET = 2;
    public static final int PAGE_EDIT = 3;
    /** AppPrefs' token type of an account of the maker's server (a HUAWEI ID's is R.string.huawei). */
    public static final String TOKEN_TYPE_PHONE = "phone";

    private ViewPager viewPager;
    private View[] pages;
    /**
     * Held per screen; register and user replies come back to this activity as the callback.
     */
    private final LoginRequester loginRequester = new LoginRequester();
    private final RegisterApi registerApi = new RegisterApi();
    private final UserApi userApi = new UserApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        viewPager = findViewById(R.id.vp_main);
        // The mode is chosen once from the extra; the buttons of the other mode are never created.
        if (getIntent().getIntExtra(EXTRA_PAGE, PAGE_LOGIN) == PAGE_EDIT) {
            pages = new View[]{inflate(R.layout.edit_psd_layout)};
            pages[0].findViewById(R.id.tv_confirm).setOnClickListener(v -> changePassword());
        } else {
            pages = new View[]{inflate(R.layout.login_fra), inflate(R.layout.register_fra), inflate(R.layout.forget_psd_layout)};
            initLoginPage(pages[PAGE_LOGIN]);
            pages[PAGE_REGISTER].findViewById(R.id.tv_login).setOnClickListener(v -> register());
            pages[PAGE_FORGET].findViewById(R.id.tv_confirm).setOnClickListener(v -> resetPassword());
            // Register and reset use the same et_code and tv_code ids, so one loop hides the code
            // fields on both pages.
            for (View page : new View[]{pages[PAGE_REGISTER], pages[PAGE_FORGET]}) {
                page.findViewById(R.id.et_code).setVisibility(View.GONE);
                page.findViewById(R.id.tv_code).setVisibility(View.GONE);
            }
        }
        // The adapter keeps the same views and only adds them to and removes them from the pager,
        // so a page's typed text survives when it is scrolled away and back.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        int page = getIntent().getIntExtra(EXTRA_PAGE, PAGE_LOGIN);
        // Out-of-range pages fall back to 0: PAGE_EDIT (3) with one page shows the edit page, and
        // PAGE_FORGET (2) with three pages shows the reset page.
        viewPager.setCurrentItem(page < pages.length ? page : 0);
    }

    private View inflate(int layout) {
        // Inflating against viewPager without attaching gives the view the pager's layout params;
        // the adapter attaches it later.
        return getLayoutInflater().inflate(layout, viewPager, false);
    }

    private void initLoginPage(View page) {
        page.findViewById(R.id.tv_login).setOnClickListener(v -> login());
        page.findViewById(R.id.tv_forgot).setOnClickListener(v -> viewPager.setCurrentItem(PAGE_FORGET));
        page.findViewById(R.id.iv_huawei).setOnClickListener(v -> {
            // The forwarded result goes to this screen's caller, since this screen finishes
            // straight away.
            startActivity(new Intent(this, HuaweiLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            finish();
        });
        // Neither a log-in by SMS code nor by QQ can be had from this server.
        page.findViewById(R.id.tv_sms).setVisibility(View.GONE);
        page.findViewById(R.id.iv_qq).setVisibility(View.GONE);
    }

    private static String text(View page, int id) {
        // Input is trimmed, so leading or trailing spaces never reach the server, in passwords as
        // well.
        return ((EditText) page.findViewById(id)).getText().toString().trim();
    }

    /**
     * Pulls the err field out of a JSON failure message, e.g. an err of wrong password gives wrong
     * password; plain text, or JSON without err, is returned whole.
     */
    private static String err(String json) {
        try {
            return new JSONObject(json).optString("err", json);
        } catch (JSONException e) {
            return json;
        }
    }

    private void login() {
        View page = pages[PAGE_LOGIN];
        final String phone = text(page, R.id.et_name);
        String password = text(page, R.id.et_psd);
        // Empty fields are checked before the privacy box, so the toast names the missing input
        // first.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtils.showMessage(getString(R.string.text_input_phone_password));
            return;
        }
        if (!((CheckBox) page.findViewById(R.id.cb_agree)).isChecked()) {
            ToastUtils.showMessage(getString(R.string.label_agree_privacy_tip));
            return;
        }
        try {
            JSONObject data = new JSONObject().put("phone", phone).put("password", password);
            loginRequester.login(data, new StringResultCallback() {
                @Override
                public void onSuccess() {
                    // onSuccess receives no data, so the account is fetched by phone before
                    // anything is stored.
                    fetchSelf(phone);
                }

                @Override
                public void onFailure(String message) {
                    ToastUtils.showMessage(err(message));
                }
            });
        } catch (JSONException e) {
            ToastUtils.showMessage(getString(R.string.login_fail));
        }
    }

    private void fetchSelf(String phone) {
        try {
            userApi.fetchSelf(new JSONObject().put("phone", phone), this);
        } catch (JSONException e) {
            ToastUtils.showMessage(getString(R.string.login_fail));
        }
    }

    @Override
    public void onFetchSelf(JSONObject response, JSONObject status) {
        // A missing errCode reads as -1 and counts as a failure; fields absent from status are
        // stored as empty strings by optString.
        if (response.optInt("errCode", -1) != 0) {
            ToastUtils.showMessage(response.optString("err", getString(R.string.login_fail)));
            return;
        }
        AppPrefs.setToken(status.optString("token"));
        AppPrefs.setTokenType(TOKEN_TYPE_PHONE);
        AppPrefs.setMemberId(status.optString("userId"));
        AppPrefs.setMemberName(status.optString("userName"));
        AppPrefs.setAvatar(status.optString("userAvatar"));
        // RESULT_OK reaches the original caller even when this screen was opened from
        // HuaweiLoginActivity with the forwarded result.
        setResult(RESULT_OK);
        finish();
    }

    private void register() {
        View page = pages[PAGE_REGISTER];
        String phone = text(page, R.id.et_name);
        String password = text(page, R.id.et_psd);
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtils.showMessage(getString(R.string.text_input_phone_password));
            return;
        }
        try {
            registerApi.register(new JSONObject().put("phone", phone).put("password", password), this);
        } catch (JSONException e) {
            ToastUtils.showMessage(e.getMessage());
        }
    }

    @Override
    public void onRegisterSuccess(JSONObject payload, JSONObject result) {
        // A reply delivered as a success can still carry a non-zero or missing errCode, which is
        // shown as the error.
        if (payload.optInt("errCode", -1) != 0) {
            ToastUtils.showMessage(payload.optString("err"));
            return;
        }
        // After the toast, the registered phone is copied to the log-in page so only the password
        // is left to type.
        ToastUtils.showMessage(getString(R.string.text_register_success));
        ((EditText) pages[PAGE_LOGIN].findViewById(R.id.et_name)).setText(text(pages[PAGE_REGISTER], R.id.et_name));
        viewPager.setCurrentItem(PAGE_LOGIN);
    }

    @Override
    public void onRegisterFailed(JSONObject payload, JSONObject result) {
        ToastUtils.showMessage(payload.optString("err"));
    }

    private void resetPassword() {
        View page = pages[PAGE_FORGET];
        String phone = text(page, R.id.et_name);
        String password = text(page, R.id.et_psd);
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtils.showMessage(getString(R.string.text_input_phone_password));
            return;
        }
        try {
            // The reset sends the phone with the new password and no code, since the code fields
            // are hidden.
            userApi.forgetPassword(new JSONObject().put("phone", phone).put("password", password), this);
        } catch (JSONException e) {
            ToastUtils.showMessage(e.getMessage());
        }
    }

    // CallbackRequest hands a user action's reply to on<Action>Success and its failure to
    // on<Action>Failed; both go to the action's UserCallback method, which reads errCode.
    public void onForgetPasswordSuccess(JSONObject head, JSONObject reply) {
        onForgetPassword(head, reply);
    }

    public void onForgetPasswordFailed(JSONObject error, JSONObject payload) {
        onForgetPassword(error, payload);
    }

    @Override
    public void onForgetPassword(JSONObject response, JSONObject status) {
        // Success and failure replies both arrive here, so errCode alone decides the outcome.
        if (response.optInt("errCode", -1) != 0) {
            ToastUtils.showMessage(response.optString("err"));
            return;
        }
        ToastUtils.showMessage(getString(R.string.text_password_changed));
        ((EditText) pages[PAGE_LOGIN].findViewById(R.id.et_name)).setText(text(pages[PAGE_FORGET], R.id.et_name));
        viewPager.setCurrentItem(PAGE_LOGIN);
    }

    private void changePassword() {
        // In edit mode the password page is the only element of pages.
        View page = pages[0];
        String newPassword = text(page, R.id.et_new_psd);
        // Only the new password is checked here: it must be non-empty and equal to the
        // confirmation, while the old one is sent as typed, even if empty.
        if (TextUtils.isEmpty(newPassword) || !newPassword.equals(text(page, R.id.et_con_psd))) {
            ToastUtils.showMessage(getString(R.string.text_password_mismatch));
            return;
        }
        try {
            // The token stored at log-in identifies the account to change.
            userApi.changeLoginInfo(new JSONObject().put("token", AppPrefs.getToken())
                    .put("oldPassword", text(page, R.id.et_old_psd)).put("newPassword", newPassword), this);
        } catch (JSONException e) {
            ToastUtils.showMessage(e.getMessage());
        }
    }

    public void onChangeLoginInfoSuccess(JSONObject head, JSONObject reply) {
        onChangeLoginInfo(head, reply);
    }

    public void onChangeLoginInfoFailed(JSONObject error, JSONObject payload) {
        onChangeLoginInfo(error, payload);
    }

    @Override
    public void onChangeLoginInfo(JSONObject response, JSONObject status) {
        if (response.optInt("errCode", -1) != 0) {
            ToastUtils.showMessage(response.optString("err"));
            return;
        }
        ToastUtils.showMessage(getString(R.string.text_password_changed));
        // The stored token and the other AppPrefs values are left unchanged.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpload(JSONObject response, JSONObject status) {
    }

    @Override
    public void onReply(JSONObject response, JSONObject status) {
    }

    @Override
    public void onResult(JSONObject response, JSONObject status) {
    }

    @Override
    public void onResponse(JSONObject response, JSONObject status) {
    }
}
