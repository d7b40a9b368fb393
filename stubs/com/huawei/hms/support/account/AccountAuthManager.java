// Stand-in for the Huawei Account Kit (not available here): finds no signed-in account: silentSignIn
// fails (on the main looper) with an ApiException of status 2002, the code the SDK gives when the
// app has not been authorized and a sign-in with UI is needed.
package com.huawei.hms.support.account;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    private static final int SIGN_IN_AUTH = 2002;

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return () -> {
            TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
            source.setException(new ApiException(new Status(SIGN_IN_AUTH, "no signed-in account")));
            return source.getTask();
        };
    }
}
