package com.melbeno.ptu;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belroro.ads.ADSBannerConfigBean;
import com.belroro.ads.ADSConfig;
import com.belroro.ads.AdsUtils;
import com.melbeno.ptu.blur.BlurProcessor;
import com.melbeno.ptu.utility.AppLogger;
import com.blankj.utilcode.util.Utils;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.support.api.client.Status;
import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.util.RemoteConfig;
import com.ralbenex.network.AppContext;
import com.tencent.mmkv.MMKV;

import org.litepal.LitePal;

import java.io.File;
import java.util.Locale;
import java.util.Random;

/**
 * The app's Application. onCreate sets up what the code reads from the start (utilcode, MMKV for
 * SettingsStore, LitePal, the network client's context, the VIP service, the remote
 * configuration). The ad SDKs and Umeng start only through initAdSdk/initAds/initUmeng, which the
 * screens call once the user has agreed to the privacy policy.
 */
public class BaseApplication extends BaseApp {
    private static final String TAG = "BaseApplication";

    /** Ad type of this build's store: Huawei Ads on the Huawei flavor, Pangle elsewhere. */
    private static final String ADS_TYPE =
            BuildConfig.FLAVOR.toLowerCase(Locale.ROOT).contains(BuildConfig.FLAVOR_HUAWEI) ? "HW_ADS" : "TT_ADS";
    /** The reward videos MainActivity shows are Pangle's, whatever the store. */
    private static final String REWARD_ADS_TYPE = "TT_ADS";

    // Ad SDK app id and ad unit ids: placeholders for the ids of the app's ad accounts.
    private static final String ADS_APP_ID = "YOUR_ADS_APP_ID";
    private static final String SPLASH_AD_ID = "YOUR_SPLASH_AD_ID";
    private static final String REWARDED_AD_ID = "YOUR_REWARDED_AD_ID";
    private static final String INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_ID";
    private static final String EXPRESS_AD_ID = "YOUR_EXPRESS_AD_ID";
    private static final String BANNER_AD_ID = "YOUR_BANNER_AD_ID";

    private static final int REQ_SIGN_IN = 3333;

    /** Set when a save screen opens; the home tab reads it once on its next resume. */
    public static boolean ready;
    /** Crops confirmed in this run. */
    public static int sessionCount;
    /** The app's files directory, set in onCreate. */
    public static File filesDir;

    private BlurProcessor blurProcessor;

    public static BaseApplication getInstance() {
        return (BaseApplication) BaseApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        filesDir = getFilesDir();
        MMKV.initialize(this);
        LitePal.initialize(this);
        AppContext.getInstance().setContext(this);
        loadVipService();
        RemoteConfig.installProxy(new MainConfigProvider());
    }

    /** Sets up the ads facade and the ad SDK of this build's store; later calls do nothing. */
    public void initAdSdk() {
        if (AdsUtils.getConfig() != null) {
            return;
        }
        ADSConfig config = new ADSConfig();
        config.setAdsType(ADS_TYPE);
        config.setAppName(getApplicationInfo().loadLabel(getPackageManager()).toString());
        config.setAppIconRes(getApplicationInfo().icon);
        config.setCopyright("© " + config.getAppName());
        config.setADS_APP_ID(ADS_APP_ID);
        config.setOsCodeId(SPLASH_AD_ID);
        config.setCodeId(REWARDED_AD_ID);
        config.setRewardedId(REWARDED_AD_ID);
        config.setInterstitialCodeId(INTERSTITIAL_AD_ID);
        config.setExpressId(EXPRESS_AD_ID);
        config.setBannerConfig(new ADSBannerConfigBean(BANNER_AD_ID, BANNER_AD_ID, 8, 5));
        AdsUtils.init(this, config);
    }

    /** Readies the ad type of the reward videos as well (after initAdSdk). */
    public void initAds() {
        AdsUtils.initAds(this, REWARD_ADS_TYPE);
    }

    public void initUmeng() {
        AppLogger.init(this);
    }

    /**
     * HMS IAP's start-up check, made before the owned purchases are read: whether IAP can be used
     * here. When the HUAWEI ID is not signed in, the sign-in the SDK offers is started.
     */
    public static void initHuaweiSdk(Activity activity) {
        Iap.getIapClient(activity).isEnvReady()
                .addOnSuccessListener(result -> Log.d(TAG, "IAP ready"))
                .addOnFailureListener(e -> {
                    if (!(e instanceof IapApiException)) {
                        return;
                    }
                    Status status = ((IapApiException) e).getStatus();
                    if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN && status.hasResolution()) {
                        try {
                            status.startResolutionForResult(activity, REQ_SIGN_IN);
                        } catch (IntentSender.SendIntentException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /** The blur worker shared by the mask and segmentation tasks, made on first use. */
    public synchronized BlurProcessor getContextWorker() {
        if (blurProcessor == null) {
            blurProcessor = new BlurProcessor(this);
        }
        return blurProcessor;
    }

    public static boolean isChinese() {
        return getContext().getResources().getConfiguration().locale.getLanguage().endsWith("zh");
    }

    /** Whether to offer the free trial: drawn with the remote probability of winning, in percent. */
    public static boolean shouldShowPrize() {
        return new Random().nextInt(100) < RemoteConfig.getProbabilityOfWinning();
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /** False on a device the system counts as low on RAM; the portrait blur is then not offered. */
    public static boolean getEnoughMemory() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am == null || !am.isLowRamDevice();
    }

    /** The folder name under the cache directory, created when missing. */
    public static File createCacheFile(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The folder name under the files directory, created when missing. */
    public static File createFilesDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
