/*
 * Opens app-store and web links with ACTION_VIEW intents, all launched through one private helper
 * that returns false instead of throwing when the launch fails. rateApp opens this app's market
 * page and, only when that succeeds, records the rate state and enables PurchaseGate.
 */
package com.melbeno.ptu.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtil {

    public static String GOOGLE_PLAY_PACKAGE = "com.android.vending";
    public static String TENCENT_PACKAGE = "com.tencent.android";
    public static String QIHOO_PACKAGE = "com.qihoo.appstore";
    public static String BAIDU_PACKAGE = "com.baidu.appsearch";
    public static String XIAOMI_PACKAGE = "com.xiaomi.market";
    public static String WANDOUJIA_PACKAGE = "com.wandoujia.phoenix2";
    public static String HUAWEI_PACKAGE = "com.huawei.appmarket";
    public static String TAOBAO_PACKAGE = "com.taobao.appcenter";

    private MarketUtil() {
    }

    private static String getMarketUri(Context context) {
        return "market://details?id=" + context.getPackageName();
    }

    private static String getWebStoreUri(Context context) {
        return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static boolean openUri(Context context, String uri) {
        return startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static boolean openUriInPackage(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        return startActivity(context, intent);
    }

    /**
     * Pinned to the Google Play package, so on a device without it the launch fails and false is
     * returned.
     */
    public static boolean openAppStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getInAppMarketUrl()));
        intent.setPackage(MarketUtil.GOOGLE_PLAY_PACKAGE);
        return startActivity(context, intent);
    }

    public static boolean rateApp(Context context) {
        // When the market link cannot open, nothing is recorded and PurchaseGate stays as it was.
        if (!openUri(context, MarketUtil.getMarketUri(context))) return false;
        new SettingsStore().recordRateState().commit2();
        PurchaseGate.setEnabled(true);
        return true;
    }

    private static boolean startActivity(Context context, Intent intent) {
        // A non-Activity context, such as the application context, has no task to join, so
        // NEW_TASK is needed or Android rejects the launch; setFlags replaces any flags already on
        // the intent.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure, such as no app handling the URI, is reported to UmengTracker and turned
            // into a false result.
            UmengTracker.reportException(e);
        }
        return false;
    }

    private static String getInAppMarketUrl() {
        // GooglePlay 商店详情页
        return "market://details?id=com.example.photoapp.inapp";
    }

    public static String getMarketUriFor(String packageName) {
        return "market://details?id=" + packageName;
    }
}
