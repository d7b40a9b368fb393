/*
 * Shows four purchasable packages, lets the user pick one, buys it as a consumable through the IAP
 * client, and credits the matching count in AppPrefs once the purchase is consumed. A tap on an
 * option sets one of four local flags and highlights that layout. The pay button turns the flag
 * into a product id, stores the same choice in AppPrefs and launches the payment page with request
 * code 6666. onActivityResult then either consumes the returned purchase or re-queries owned
 * purchases. The consume callback reads the stored AppPrefs flag, so the choice must be saved
 * before the purchase starts.
 */
package com.melbeno.ptu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.norletor.photoerase.util.AppPrefs;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import org.json.JSONException;

public class ActivityPackageDialog extends Activity {

    /**
     * Each click handler gives its own layout bg_package_selector and resets the other three to
     * bg_package2, so at most one layout looks selected.
     */
    private ConstraintLayout option20Layout, option40Layout, option120Layout, option300Layout;

    private Button payButton;

    private ImageView closeImage;
    /**
     * Set only in submitSelectedPackage; if no branch there matches, it keeps its earlier value,
     * or null before any match.
     */
    private String selectedProductId;

    /**
     * All four are false until the first option tap; after that exactly one is true, because each
     * handler clears the other three before setting its own.
     */
    private Boolean eightSelected = false, tenSelected = false, eighteenSelected = false, thirtySelected = false;


    /**
     * Fetches owned consumables (price type 0) and consumes every entry whose purchase state is 0.
     * onActivityResult calls it for return codes -1, 1 and 60051, so those purchases can still be
     * consumed and credited.
     */
    private void queryOwnedPurchases() {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // priceType: 0：consumable；2：subscription
        ownedPurchasesReq.setPriceType(0);

        Activity activity = this;
        Iap.getIapClient(this).obtainOwnedPurchases(ownedPurchasesReq).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        // Obtain the execution result.
                        if (result != null && result.getInAppPurchaseDataList() != null) {
                            // Purchase data and signature lists are read with the same index i;
                            // the signature is not used afterwards.
                            for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                                String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                                String inAppSignature = result.getInAppSignature().get(i);
                                try {
                                    // A JSON parse failure skips only this entry, and the loop
                                    // goes on with the next one.
                                    InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                    // Process the item based on the purchase status of the product.
                                    switch (inAppPurchaseDataBean.getPurchaseState()) {
                                        case 0:
                                            // After the product is purchased, call consumeOwnedPurchase to consume it based on the purchase status.
                                            consumePurchase(activity,inAppPurchaseData);
                                            break;
                                        case 1:
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            int returnCode = apiException.getStatusCode();
                        }
                    }
                });
    }

    /**
     * Consumes one purchase, then credits a single package chosen by the first true AppPrefs flag,
     * checked in the order eight, ten, eighteen, thirty. Example: option40 tapped, so
     * submitSelectedPackage set ten; the consume succeeds and addFreeCount40 runs. If two
     * consumptions succeed in a row, the first clears the flags and the second credits nothing.
     */
    private void consumePurchase(Context context, String data) {
        Log.i("IAP", "call consumeOwnedPurchase");
        Iap.getIapClient(context).consumeOwnedPurchase(createConsumeRequest(data)).addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult) {
                if (AppPrefs.isEight()){//传递的是8
                    AppPrefs.addFreeCount20();
                } else if (AppPrefs.isTen()){//传递的是10
                    AppPrefs.addFreeCount40();
                }else if (AppPrefs.isEighteen()){
                    AppPrefs.addFreeCount120();
                }else if (AppPrefs.isThirty()){
                    AppPrefs.addFreeCount300();
                }
                // All four flags are cleared after crediting, so a later consume success cannot
                // reuse this selection.
                AppPrefs.setEight(false);//用完状态之后及时取消
                AppPrefs.setTen(false);
                AppPrefs.setEighteen(false);
                AppPrefs.setThirty(false);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Any failure is logged and shown as a toast with the exception message; an IAP
                // exception also logs its status code.
                Log.e("IAP", e.getMessage());
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.e("IAP", "consumeOwnedPurchase fail,returnCode: " + returnCode);
                }
            }
        });
    }

    /**
     * Builds the consume request from the token in the purchase JSON; if parsing fails, the
     * request is returned without a token.
     */
    private ConsumeOwnedPurchaseReq createConsumeRequest(String purchaseData) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        try {
            InAppPurchaseData purchaseDataBean = new InAppPurchaseData(purchaseData);
            req.setPurchaseToken(purchaseDataBean.getPurchaseToken());
        } catch (JSONException e) {
            Log.e("IAP", "createConsumeOwnedPurchaseReq JSONExeption");
        }
        return req;
    }

    /**
     * Requests a payment page for selectedProductId as a consumable. When the returned status has
     * a resolution, it is started with request code 6666, the only code onActivityResult handles.
     */
    private void startPurchaseIntent() {
        Log.e("Package", "pay");

        PurchaseIntentReq req = new PurchaseIntentReq();

        // Product ID for a consumable product.
        req.setProductId(selectedProductId);
        // In-app product price type.
        req.setPriceType(0);
        // Developer-defined information.
        req.setDeveloperPayload("test");
        // The activity is captured here because, inside the anonymous listener, this refers to the
        // listener and not to the activity.
        Activity activity = this;
        Iap.getIapClient(this).createPurchaseIntent(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        // Obtain the payment result.
                        Status status = result.getStatus();
                        if (status.hasResolution()) {
                            try {
                                // 6666 is the request code of the current startResolutionForResult API.
                                // When the API is called to open the IAP page, the result after the user completes
                                // the payment or cancels the payment will be returned via onActivityResult in the lifecycle of the current app.
                                status.startResolutionForResult(activity, 6666);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Failed to call the API.
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            int returnCode = apiException.getStatusCode();
                        }
                    }
                });
    }


    /**
     * 根据按钮情况设置商品种类
     */
    private void submitSelectedPackage() {
        Log.e("setBack","qidon");
        // Clears every stored flag first, so a flag left from an earlier attempt cannot be
        // credited for this purchase.
        AppPrefs.setEight(false);
        AppPrefs.setTen(false);
        AppPrefs.setEighteen(false);
        AppPrefs.setThirty(false);
        // Each branch requires exactly one local flag to be true. Because the click handlers keep
        // them exclusive, the last tapped option decides. With no tap, no branch runs and all
        // stored flags stay false.
        if (eightSelected && !eighteenSelected && !tenSelected && !thirtySelected){
            selectedProductId = "iseight";
            AppPrefs.setEight(true);
            Log.e("setBack","iseight");
        }else if (tenSelected && !eightSelected && !thirtySelected && !eighteenSelected){
            selectedProductId = "isTem";
            AppPrefs.setTen(true);
            Log.e("setBack","isTem");
        }else if (eighteenSelected && !eightSelected && !tenSelected && !thirtySelected) {
            selectedProductId = "iseighteen";
            AppPrefs.setEighteen(true);
            Log.e("setBack","iseighteen");
        }else if (thirtySelected&&!eightSelected && !tenSelected && !eighteenSelected){
                selectedProductId = "isthirty";
            AppPrefs.setThirty(true);
            Log.e("setBack","isthirty");
        }
        // Runs even when no branch matched. The AppPrefs flag was written just above, before the
        // payment starts, because consumePurchase reads it later, possibly after this activity has
        // finished.
        startPurchaseIntent();
    }


    /**
     * Uses the view fields, so it must run after onCreate has bound them with findViewById.
     */
    public void setClickListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing clears the resume-VIP preference before the activity finishes.
                AppPrefs.setResumeVIP(false);
                finish();
            }
        });


        option20Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chained assignment clears the other three flags before this option's flag is
                // set.
                thirtySelected = eighteenSelected = tenSelected = false;
                eightSelected = true;
                option40Layout.setBackgroundResource(R.drawable.bg_package2);
                option120Layout.setBackgroundResource(R.drawable.bg_package2);
                option300Layout.setBackgroundResource(R.drawable.bg_package2);
                option20Layout.setBackgroundResource(R.drawable.bg_package_selector);
                Log.e("money8","onClick");
            }
        });

        option40Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eightSelected= thirtySelected = eighteenSelected = false;
                tenSelected = true;
                Log.e("money10","onClick");
                option20Layout.setBackgroundResource(R.drawable.bg_package2);
                option120Layout.setBackgroundResource(R.drawable.bg_package2);
                option300Layout.setBackgroundResource(R.drawable.bg_package2);
                option40Layout.setBackgroundResource(R.drawable.bg_package_selector);
            }
        });


        option120Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eightSelected = thirtySelected = tenSelected = false;
                eighteenSelected = true;
                option20Layout.setBackgroundResource(R.drawable.bg_package2);
                option40Layout.setBackgroundResource(R.drawable.bg_package2);
                option300Layout.setBackgroundResource(R.drawable.bg_package2);
                option120Layout.setBackgroundResource(R.drawable.bg_package_selector);
                Log.e("money18","onClick");
            }
        });


        option300Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eightSelected  = eighteenSelected = tenSelected = false;
                thirtySelected = true;
                option20Layout.setBackgroundResource(R.drawable.bg_package2);
                option40Layout.setBackgroundResource(R.drawable.bg_package2);
                option120Layout.setBackgroundResource(R.drawable.bg_package2);
                option300Layout.setBackgroundResource(R.drawable.bg_package_selector);
                Log.e("money30","onClick");
            }
        });


        // Pay reads the current selection only at tap time, so changing options before paying is
        // allowed.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSelectedPackage();
            }
        });

    }

    /**
     * Handles only request code 6666 from startPurchaseIntent. A null intent is logged and
     * ignored. Code 60000 shows a toast and stops. Codes -1, 1 and 60051 re-query owned purchases.
     * Code 0 consumes the returned purchase data and closes the activity. Any other code does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult","执行了");
        if (requestCode == 6666) {
            if (data == null) {
                Log.e("onActivityResult","data is null");
                return;
            }
            // Parsing the intent gives the return code and, on success, the purchase JSON used
            // below.
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case 60000:
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                    return;
                case -1:
                case 1:
                case 60051:
                    queryOwnedPurchases();
                    Log.e("onActivityResult","补单");
                    return;
                case 0:
                    String purchaseData = purchaseResultInfo.getInAppPurchaseData();
                    // Consumption is asynchronous, so its success or failure callback may run
                    // after the finish() below has closed this activity. Crediting still works
                    // because the selection lives in AppPrefs, not in this activity's fields.
                    consumePurchase(this,purchaseData);
                    Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
                    Log.e("onActivityResult","支付成功");
                    finish();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Inflates the dialog layout, binds the four option layouts, close image and pay button, then
     * wires their listeners; the listeners rely on these fields being set first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_package_dialog);

        // The layout ids money_20_8, money_40_10, money_120_18 and money_300_30 map to the eight,
        // ten, eighteen and thirty flags used in the click handlers.
        option20Layout = findViewById(R.id.money_20_8);
        option40Layout = findViewById(R.id.money_40_10);
        option120Layout = findViewById(R.id.money_120_18);
        option300Layout = findViewById(R.id.money_300_30);

        closeImage = findViewById(R.id.imageView);
        payButton = findViewById(R.id.pay_package);

        setClickListeners();
    }
}
