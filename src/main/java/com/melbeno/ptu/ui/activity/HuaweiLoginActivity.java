/*
 * Tapping the HUAWEI ID button checks the privacy box and tries silentSignIn; on failure it starts
 * the sign-in screen, whose reply onActivityResult parses. Both paths end in onSignedIn, which
 * stores the account and finishes. The other log-in passes this screen's result request on to
 * LoginActivity.
 */
package com.melbeno.ptu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.ToastUtils;
import com.norletor.photoerase.util.AppPrefs;

/**
 * Signing in with a HUAWEI ID: a silent sign-in first, else the Account Kit's sign-in screen. The
 * account's token, open id, name and avatar go to AppPrefs with the token type R.string.huawei,
 * then RESULT_OK. "Other log-in" opens LoginActivity (an account of the maker's server).
 */
public class HuaweiLoginActivity extends AppCompatActivity {
    /**
     * Matches the sign-in screen's reply in onActivityResult; replies with other request codes are
     * ignored.
     */
    static final int REQUEST_SIGN_IN = 8888;

    private CheckBox cbAgree;
    private AccountAuthService authService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei_login);
        cbAgree = findViewById(R.id.cb_agree);
        AccountAuthParams params = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams();
        authService = AccountAuthManager.getService(this, params);
        findViewById(R.id.hw_login).setOnClickListener(v -> signIn());
        findViewById(R.id.tv_other_login).setOnClickListener(v -> {
            // FLAG_ACTIVITY_FORWARD_RESULT sends LoginActivity's result to this screen's caller,
            // which is why this screen finishes at once.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            finish();
        });
    }

    private void signIn() {
        // Nothing is sent to the Account Kit until the privacy box is ticked.
        if (!cbAgree.isChecked()) {
            ToastUtils.showMessage(getString(R.string.label_agree_privacy_tip));
            return;
        }
        // A silent sign-in shows no screen; any failure falls back to the interactive sign-in
        // screen.
        authService.silentSignIn()
                .addOnSuccessListener(this::onSignedIn)
                .addOnFailureListener(e -> startActivityForResult(authService.getSignInIntent(), REQUEST_SIGN_IN));
    }

    /**
     * The token type tells a HUAWEI ID apart from LoginActivity's phone account in AppPrefs.
     */
    private void onSignedIn(AuthAccount account) {
        AppPrefs.setToken(account.getAccessToken());
        AppPrefs.setTokenType(getString(R.string.huawei));
        AppPrefs.setMemberId(account.getOpenId());
        AppPrefs.setMemberName(account.getDisplayName());
        AppPrefs.setAvatar(account.getAvatarUriString());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the parsed task alone decides between onSignedIn and the
        // login_fail toast.
        if (requestCode == REQUEST_SIGN_IN) {
            AccountAuthManager.parseAuthResultFromIntent(data)
                    .addOnSuccessListener(this::onSignedIn)
                    .addOnFailureListener(e -> ToastUtils.showMessage(getString(R.string.login_fail)));
        }
    }
}
