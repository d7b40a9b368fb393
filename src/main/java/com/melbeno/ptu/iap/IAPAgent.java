/*
 * Wraps the HMS IAP client behind one shared instance; each method builds a request, starts an
 * asynchronous Task and reacts in its success or failure listener. purchase opens the payment
 * screen through a status resolution, so its outcome comes back to the activity with request code
 * 3333, not to a listener here. The two purchase queries rebuild the shared purchaseDataList field
 * and hand it to PurchaseQueryListener.onPurchasesQueried with the price type; queryProductInfo
 * hands the product list to onProductsQueried. checkEnvironment stores its outcome in
 * NewPersonalcenterFragment.sTempFlag. The failure listeners never call a PurchaseQueryListener,
 * so a caller gets no callback when a request fails.
 */
package com.melbeno.ptu.iap;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import androidx.annotation.NonNull;

import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.fragment.NewPersonalcenterFragment;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class IAPAgent {

    private final static String         TAG       = "HWPAY";

    private volatile static IAPAgent instance;

    private IAPAgent() {
    }

    /**
     * Double-checked locking; instance is volatile so a thread outside the lock sees a fully built
     * object.
     */
    public static IAPAgent getInstance() {
        if (instance == null) {
            synchronized (IAPAgent.class) {
                if (instance == null) {
                    instance = new IAPAgent();
                }
            }
        }
        return instance;
    }

    public void purchase(Activity activity, String productName, int productType) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        LogUtil.log("req===" + req.getProductId());
        req.setProductId(productName);
        LogUtil.log("productName===" + productName);
        // productType is the IAP price type, passed to setPriceType as given.
        req.setPriceType(productType);
        LogUtil.log("productType===" + productType);
        req.setDeveloperPayload("test");
        Task<PurchaseIntentResult> task =
                Iap.getIapClient(activity).createPurchaseIntent(req);
        LogUtil.log("task=====" + task);

        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // Obtain the payment result info.
                LogUtil.log("result.getstatus===" + result.getStatus());
                Status status = result.getStatus();
                LogUtil.log("status.hasResolution===" + status.hasResolution());
                // The returned status carries the payment screen; startResolutionForResult
                // launches it and the result reaches the activity's onActivityResult with request
                // code 3333. Without a resolution nothing is shown.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(activity, 3333);
                    } catch (IntentSender.SendIntentException exp) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Any failure, whatever its type, shows the pay_fail message.
                ToastUtils.showMessage(activity.getResources().getString(R.string.pay_fail));
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    public void queryPurchaseRecords(final Activity activity,
                                          final int priceType,
                                          final PurchaseQueryListener callback) {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(priceType);
        Task<OwnedPurchasesResult> task =
                Iap.getIapClient(activity).obtainOwnedPurchaseRecord(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // A fresh list replaces the shared field on every successful query; a list already
                // handed to an earlier callback stays with that callback.
                purchaseDataList = new ArrayList<>();
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    Log.e("test", "订单类型" + priceType + "订单数" + result.getInAppPurchaseDataList().size());
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        try {
                            // An entry whose JSON cannot be parsed is skipped, so the list can be
                            // shorter than the record count.
                            purchaseDataList.add(new InAppPurchaseData(result.getInAppPurchaseDataList().get(i)));
                        } catch (Exception e) {
                        }
                    }
                }
                // Called even when the result or its list is null, then with an empty list.
                callback.onPurchasesQueried(purchaseDataList, priceType);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }


    /**
     * Shared by both purchase queries; it holds the list of whichever query succeeded last.
     */
    List<InAppPurchaseData> purchaseDataList;

    //获取所有华为未消耗的订单
    public void queryOwnedPurchases(final Activity activity,
                                    final int priceType,
                                    final PurchaseQueryListener callback) {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(priceType);
        Task<OwnedPurchasesResult> task =
                Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                Log.e("test", "订单类型" + priceType + "订单数" + result.getInAppPurchaseDataList().size());
                purchaseDataList = new ArrayList<>();
                if (result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        try {
                            // 获取每条商品支付信息json串
                            String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                            // 获取用户购买信息签名
                            String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                            //判断是否已购买
                            if (new InAppPurchaseData(inAppPurchaseData).getPurchaseState() == 0) {
                                Log.e("test", "添加订单类型" + priceType + "订单数" + result.getInAppPurchaseDataList().size());
                                purchaseDataList.add(new InAppPurchaseData(result.getInAppPurchaseDataList().get(i)));
                            }
                        } catch (JSONException exp) {
                        }
                    }
                }
                // The callback gets the filtered list, possibly empty, along with the price type
                // it was asked for.
                callback.onPurchasesQueried(purchaseDataList, priceType);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.e("test", "错误码" + returnCode);
                }
            }
        });
    }


    /**
     * 检查国家区域是否支持华为支付
     *
     * @param activity
     */

    public void checkEnvironment(final Activity activity) {
        // isEnvReady checks whether IAP can be used for the signed-in account and its area.
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                Log.e(TAG, "支持");
                // Success marks IAP as available for the personal centre screen.
                NewPersonalcenterFragment.sTempFlag = true;
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // 检查异常
                        if (e instanceof IapApiException) {
                            Status status = ((IapApiException) e).getStatus();
                            // Not signed in: the resolution opens sign-in, returning with request
                            // code 3333, and sTempFlag keeps its earlier value.
                            if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                                Log.e(TAG, "未登录");

                                if (status.hasResolution()) {
                                    try {
                                        // 华为IAP会根据引导界面的不同结果进行相应处理。
                                        status.startResolutionForResult(activity, 3333);
                                    } catch (IntentSender.SendIntentException exp) {
                                    }
                                }
                            } else if (status.getStatusCode() == OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED) {
                                Log.e(TAG, "不支持");
                                NewPersonalcenterFragment.sTempFlag = false;
                            }
                        } else {
                            Log.e(TAG, "其他问题");
                            // A failure that is not an IapApiException also marks IAP unavailable.
                            NewPersonalcenterFragment.sTempFlag = false;
                        }
                    }
                });
    }

    public void queryProductInfo(final Activity activity,
                                 final int priceType,
                                 @NonNull List<String> productIdList,
                                 final PurchaseQueryListener callback) {

        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(priceType);
        // The ids are sent as given; the list must not be null.
        req.setProductIds(productIdList);

        Task<ProductInfoResult> task =
                Iap.getIapClient(activity).obtainProductInfo(req);

        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                // 获取商品信息列表结果
                callback.onProductsQueried(result.getProductInfoList());
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            int returnCode = ((IapApiException) e).getStatusCode();
                        }
                    }
                });
    }

    List<ProductInfo> productInfos;

    /**
     * Every implementer supplies both methods, though each query calls only one of them.
     */
    public interface PurchaseQueryListener {
        void onPurchasesQueried(List<InAppPurchaseData> purchaseDataList, int type);

        void onProductsQueried(List<ProductInfo> productInfoList);
    }
}
