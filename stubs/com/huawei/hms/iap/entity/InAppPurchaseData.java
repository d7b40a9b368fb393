// Stand-in for the Huawei IAP SDK (not available here): parses the InAppPurchaseData JSON of a purchase.
// Fields missing from the JSON read as Integer.MIN_VALUE (numbers) or null (strings).
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private static final int NOT_PRESENT = Integer.MIN_VALUE;

    private String productId;
    private int kind;
    private int purchaseState;
    private long expirationDate;
    private String developerPayload;
    private String subscriptionId;
    private String purchaseToken;
    private int accountFlag;

    public InAppPurchaseData(String iapData) throws JSONException {
        JSONObject json = new JSONObject(iapData);
        productId = json.optString("productId", null);
        kind = json.optInt("kind", NOT_PRESENT);
        purchaseState = json.optInt("purchaseState", NOT_PRESENT);
        expirationDate = json.optLong("expirationDate", NOT_PRESENT);
        developerPayload = json.optString("developerPayload", null);
        subscriptionId = json.optString("subscriptionId", null);
        purchaseToken = json.optString("purchaseToken", null);
        accountFlag = json.optInt("accountFlag", NOT_PRESENT);
    }

    public String getProductId() {
        return productId;
    }

    public int getKind() {
        return kind;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getAccountFlag() {
        return accountFlag;
    }
}
