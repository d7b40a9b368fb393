// Stand-in for the Huawei IAP SDK (not available here): the client behind Iap. Tasks complete on
// the main looper; a purchase's result reaches the activity's onActivityResult there too.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StandInIapClient implements IapClient {
    static final StandInIapClient INSTANCE = new StandInIapClient();

    static final String EXTRA_RETURN_CODE = "returnCode";
    static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    static final String EXTRA_SIGNATURE = "inAppDataSignature";

    private final Map<Integer, List<String>> owned = new HashMap<>();
    private final Map<Integer, List<String>> records = new HashMap<>();
    private String nextPaid;

    synchronized void addOwned(int priceType, String data) {
        list(owned, priceType).add(data);
        list(records, priceType).add(data);
    }

    synchronized void payNext(String data) {
        nextPaid = data;
    }

    synchronized void reset() {
        owned.clear();
        records.clear();
        nextPaid = null;
    }

    private static List<String> list(Map<Integer, List<String>> map, int priceType) {
        List<String> list = map.get(priceType);
        if (list == null) {
            list = new ArrayList<>();
            map.put(priceType, list);
        }
        return list;
    }

    private static OwnedPurchasesResult purchases(List<String> data) {
        OwnedPurchasesResult result = new OwnedPurchasesResult();
        List<String> signatures = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            signatures.add("");
        }
        result.setInAppPurchaseDataList(new ArrayList<>(data));
        result.setInAppSignature(signatures);
        return result;
    }

    @Override
    public Task<IsEnvReadyResult> isEnvReady() {
        // This is always ready here. The SDK fails this task when, for example, no account is
        // signed in (ORDER_HWID_NOT_LOGIN) or the area is unsupported.
        return Tasks.fromResult(new IsEnvReadyResult());
    }

    @Override
    public synchronized Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Tasks.fromResult(purchases(list(owned, req.getPriceType())));
    }

    @Override
    public synchronized Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq req) {
        return Tasks.fromResult(purchases(list(records, req.getPriceType())));
    }

    @Override
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        // This lists no product whatever the request asks, whereas the SDK returns the products
        // configured for the app.
        return Tasks.fromResult(new ProductInfoResult());
    }

    @Override
    public synchronized Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        // The outcome is fixed when the order is created, before any checkout. A queued test
        // purchase is taken once, owned at once and recorded; the SDK would own it only after the
        // user pays.
        Intent data = new Intent();
        String paid = nextPaid;
        nextPaid = null;
        if (paid == null) {
            data.putExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_CANCEL);
        } else {
            addOwned(req.getPriceType(), paid);
            data.putExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_SUCCESS);
            data.putExtra(EXTRA_PURCHASE_DATA, paid);
            data.putExtra(EXTRA_SIGNATURE, "");
        }
        PurchaseIntentResult result = new PurchaseIntentResult();
        result.setStatus(new CheckoutStatus(data, paid == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK));
        return Tasks.fromResult(result);
    }

    @Override
    public synchronized Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (List<String> list : owned.values()) {
            for (String data : list) {
                try {
                    String token = new InAppPurchaseData(data).getPurchaseToken();
                    if (token != null && token.equals(req.getPurchaseToken())) {
                        list.remove(data);
                        return Tasks.fromResult(new ConsumeOwnedPurchaseResult());
                    }
                } catch (JSONException ignored) {
                    // not a purchase this token can name
                }
            }
        }
        return Tasks.fromException(
                new IapApiException(new Status(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED, "product not owned")));
    }

    @Override
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        PurchaseResultInfo info = new PurchaseResultInfo();
        info.setReturnCode(data.getIntExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_FAILED));
        info.setInAppPurchaseData(data.getStringExtra(EXTRA_PURCHASE_DATA));
        info.setInAppDataSignature(data.getStringExtra(EXTRA_SIGNATURE));
        return info;
    }

    /** The checkout: hands its result intent to the activity's onActivityResult on the main looper. */
    private static final class CheckoutStatus extends Status {
        private final Intent data;
        private final int resultCode;

        CheckoutStatus(Intent data, int resultCode) {
            super(OrderStatusCode.ORDER_STATE_SUCCESS, "success");
            this.data = data;
            this.resultCode = resultCode;
        }

        @Override
        public boolean hasResolution() {
            return true;
        }

        @Override
        public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
            // No checkout screen opens. The activity's protected onActivityResult is called by
            // reflection on the main looper, with the RESULT_OK or RESULT_CANCELED chosen at
            // creation.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
