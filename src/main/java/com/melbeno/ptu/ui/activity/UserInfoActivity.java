/*
 * Lets the signed-in user change their user name. The field starts from AppPrefs; save sends the
 * token and trimmed name through UserApi.uploadInfo with this activity as the callback. Both the
 * success and failure callbacks feed onUpload, which stores the name, returns RESULT_OK and closes
 * only when errCode is 0. The other UserCallback methods do nothing.
 */
package com.melbeno.ptu.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.ToastUtils;
import com.norletor.photoerase.util.AppPrefs;
import com.ralbenex.kernel.UserApi;
import com.ralbenex.kernel.UserCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's info: the user name, changed on the maker's server (com.ralbenex's UserApi)
 * and then in AppPrefs.
 */
public class UserInfoActivity extends AppCompatActivity implements UserCallback {
    private final UserApi userApi = new UserApi();
    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_info_layout);
        etName = findViewById(R.id.et_name);
        etName.setText(AppPrefs.getMemberName());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> save());
    }

    private void save() {
        String name = etName.getText().toString().trim();
        // An empty or all-space name is dropped silently, with no request and no message.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            userApi.uploadInfo(new JSONObject().put("token", AppPrefs.getToken()).put("userName", name), this);
        } catch (JSONException e) {
            // A JSONException from building the body is shown as a toast, and no request is sent.
            ToastUtils.showMessage(e.getMessage());
        }
    }

    // CallbackRequest hands the reply to onUploadInfoSuccess and a failure to onUploadInfoFailed;
    // both go to onUpload, which reads errCode.
    public void onUploadInfoSuccess(JSONObject head, JSONObject reply) {
        onUpload(head, reply);
    }

    public void onUploadInfoFailed(JSONObject error, JSONObject payload) {
        // On failure the error object becomes onUpload's response, so its errCode and err fields
        // decide what the user sees.
        onUpload(error, payload);
    }

    @Override
    public void onUpload(JSONObject response, JSONObject status) {
        // A missing errCode reads as -1 and counts as failure. For example, {"errCode":0} saves,
        // while {} shows an empty toast because optString defaults to "".
        if (response.optInt("errCode", -1) != 0) {
            ToastUtils.showMessage(response.optString("err"));
            return;
        }
        // The name is read from the field again when the reply comes, so an edit made while the
        // request ran is the one stored.
        AppPrefs.setMemberName(etName.getText().toString().trim());
        ToastUtils.showMessage(getString(R.string.text_saved));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * These callbacks are required by UserCallback but unused on this page.
     */
    @Override
    public void onChangeLoginInfo(JSONObject response, JSONObject status) {
    }

    @Override
    public void onFetchSelf(JSONObject response, JSONObject status) {
    }

    @Override
    public void onForgetPassword(JSONObject response, JSONObject status) {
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
