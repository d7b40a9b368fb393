// Stand-in for the Huawei Account Kit (not available here): the parameters of a sign-in request.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();
}
