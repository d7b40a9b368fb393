// Stand-in for the Huawei Account Kit (not available here): the sign-in service.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.result.AuthAccount;

public interface AccountAuthService {
    Task<AuthAccount> silentSignIn();

    /** Opens the sign-in screen; its result goes to AccountAuthManager.parseAuthResultFromIntent. */
    Intent getSignInIntent();

    Task<Void> signOut();
}
