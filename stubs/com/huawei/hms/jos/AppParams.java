// Stand-in for Huawei JOS, the HMS app services (not available here): the parameters of the app's init
// (the stand-in's init uses none).
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    public AppParams(AccountAuthParams authParams) {
    }
}
