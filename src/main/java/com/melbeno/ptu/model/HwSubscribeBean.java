package com.melbeno.ptu.model;

/**
 * The fields read from the store's InAppPurchaseData JSON after a purchase.
 */
public class HwSubscribeBean {
    public String developerPayload;
    public String purchaseToken;
    public String subscriptionId;
}
