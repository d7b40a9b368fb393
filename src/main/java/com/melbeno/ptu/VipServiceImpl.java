package com.melbeno.ptu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.norletor.photoerase.VipService;
import com.norletor.photoerase.util.AppPrefs;

import org.json.JSONException;

/**
 * The app's VipService, which BaseApp.loadVipService loads by name for the erase module: the VIP
 * page (HuaweiPayActivity), the save-pack page (ActivityPackageDialog) and the VIP state read from
 * the purchases the store reports.
 */
public class VipServiceImpl implements VipService {
    private static final String VIP_PAGE = "com.melbeno.ptu.ui.activity.HuaweiPayActivity";
    private static final String PACKAGE_PAGE = "com.melbeno.ptu.ActivityPackageDialog";

    /**
     * Refreshes the VIP state: a purchased permanent VIP or a subscription that has not expired
     * makes the user VIP. Finding none changes nothing (VIP may come from the account server).
     */
    @Override
    public void load(Context context) {
        refresh(context, IapClient.PriceType.IN_APP_NONCONSUMABLE);
        refresh(context, IapClient.PriceType.IN_APP_SUBSCRIPTION);
    }

    @Override
    public void openVipPage(Context context) {
        start(context, VIP_PAGE);
    }

    @Override
    public void showVip(Context context) {
        openVipPage(context);
    }

    /** Back from the VIP page without buying: offers the save packs. */
    @Override
    public void resumeVip(Context context) {
        if (AppPrefs.isResumeVIP() && !AppPrefs.isVip()) {
            start(context, PACKAGE_PAGE);
        }
    }

    private void refresh(Context context, int priceType) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        Iap.getIapClient(context).obtainOwnedPurchases(req).addOnSuccessListener(result -> {
            if (result == null || result.getInAppPurchaseDataList() == null) {
                return;
            }
            for (String json : result.getInAppPurchaseDataList()) {
                try {
                    InAppPurchaseData data = new InAppPurchaseData(json);
                    boolean valid = data.getKind() != IapClient.PriceType.IN_APP_SUBSCRIPTION
                            || data.getExpirationDate() > System.currentTimeMillis();
                    // Purchase state 0: paid.
                    if (data.getPurchaseState() == 0 && valid) {
                        AppPrefs.setVip(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void start(Context context, String activityClass) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
