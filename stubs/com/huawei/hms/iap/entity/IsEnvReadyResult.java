// Stand-in for the Huawei IAP SDK (not available here): the answer of isEnvReady.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    private int returnCode;
    private int accountFlag;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getAccountFlag() {
        return accountFlag;
    }

    public void setAccountFlag(int accountFlag) {
        this.accountFlag = accountFlag;
    }
}
