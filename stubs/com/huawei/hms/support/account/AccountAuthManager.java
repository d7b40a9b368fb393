// Stand-in for the Huawei Account Kit (not available here): finds no signed-in account: silentSignIn
// fails (on the main looper) with an ApiException of status 2002, the code the SDK gives when the
// app has not been authorized and a sign-in with UI is needed; the sign-in screen's result parses to
// the same failure, and signing out succeeds.
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    private static final int SIGN_IN_AUTH = 2002;
    /** The action of the intent that would open the sign-in screen; no activity here answers it. */
    static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    private static Task<AuthAccount> noAccount() {
        return Tasks.fromException(new ApiException(new Status(SIGN_IN_AUTH, "no signed-in account")));
    }

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Task<AuthAccount> silentSignIn() {
                return noAccount();
            }

            @Override
            public Intent getSignInIntent() {
                return new Intent(ACTION_SIGN_IN);
            }

            @Override
            public Task<Void> signOut() {
                return Tasks.fromResult(null);
            }
        };
    }

    /** The result of the sign-in screen: no account was signed in. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return noAccount();
    }
}
