// Stand-in for the Huawei IAP SDK (not available here): the result of consuming a purchase.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
