// Stand-in for the Huawei IAP SDK (not available here): the answer of isEnvReady (the stand-in sets no
// account flag: 0).
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    private int accountFlag;

    public int getAccountFlag() {
        return accountFlag;
    }
}
