package com.melbeno.ptu.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.melbeno.ptu.R;
import com.norletor.photoerase.util.AppPrefs;

/**
 * The signed-in user's screen on the Huawei channel: logging out signs a HUAWEI ID out of the
 * Account Kit and clears the member (token, type, id, name, avatar) from AppPrefs, then RESULT_OK.
 */
public class HuaweiOutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei_out);
        findViewById(R.id.tv_loginOut).setOnClickListener(v -> logout());
    }

    private void logout() {
        if (getString(R.string.huawei).equals(AppPrefs.getTokenType())) {
            AccountAuthParams params = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams();
            AccountAuthManager.getService(this, params).signOut();
        }
        AppPrefs.edit2().clear().apply();
        setResult(RESULT_OK);
        finish();
    }
}
