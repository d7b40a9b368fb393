// Stand-in for the Huawei IAP SDK (not available here). It answers unpaid: the environment is
// ready, nothing is owned and there are no purchase records, no product is listed, and a purchase
// ends the way the SDK reports one the user did not complete (its result intent parses to
// OrderStatusCode.ORDER_STATE_CANCEL). Only a test's own call may set a purchase, through the
// *ForTest hooks below; nothing in the app calls them.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;

public class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return StandInIapClient.INSTANCE;
    }

    public static IapClient getIapClient(Context context) {
        return StandInIapClient.INSTANCE;
    }

    /** Test hook: the store holds this purchase (an InAppPurchaseData JSON) for the price type. */
    public static void addOwnedPurchaseForTest(int priceType, String inAppPurchaseData) {
        StandInIapClient.INSTANCE.addOwned(priceType, inAppPurchaseData);
    }

    /** Test hook: the next purchase is paid and its result carries this InAppPurchaseData JSON. */
    public static void payNextPurchaseForTest(String inAppPurchaseData) {
        StandInIapClient.INSTANCE.payNext(inAppPurchaseData);
    }

    /** Test hook: back to unpaid, with nothing owned. */
    public static void resetForTest() {
        StandInIapClient.INSTANCE.reset();
    }
}
