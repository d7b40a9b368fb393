package com.melbeno.ptu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norletor.photoerase.VipService;
import com.norletor.photoerase.util.AppPrefs;

/**
 * The app's VipService, which BaseApp.loadVipService loads by name for the erase module: the VIP
 * page (HuaweiPayActivity) and the save-pack page (ActivityPackageDialog).
 */
public class VipServiceImpl implements VipService {
    private static final String VIP_PAGE = "com.melbeno.ptu.ui.activity.HuaweiPayActivity";
    private static final String PACKAGE_PAGE = "com.melbeno.ptu.ActivityPackageDialog";

    /**
     * Nothing to load: the VIP state is restored at start by MainActivity, which has the account
     * server confirm what the store reports.
     */
    @Override
    public void load(Context context) {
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
