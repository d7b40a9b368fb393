/*
 * Persists app preferences, counters and cached JSON objects in the default MMKV store, with a
 * typed getter and setter for each key. The private get and put helpers wrap MMKV decode and
 * encode calls. Public setters return this so calls can be chained, and commit2, apply and flush
 * are empty, so chains ending in them still compile. Lists and objects such as subscription
 * prices, order records, user info and the purchase product are stored as Gson JSON strings and
 * parsed again on read. Each new instance first moves any default SharedPreferences entries into
 * MMKV.
 */
package com.melbeno.ptu.utility;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.nosql.DeviceInfo;
import com.melbeno.ptu.nosql.PurchaseProduct;
import com.melbeno.ptu.nosql.SubscriptionPrice;
import com.melbeno.ptu.nosql.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.List;

public final class SettingsStore {
    /**
     * All instances read and write the same default MMKV store, so a value written through one
     * instance is seen by every other.
     */
    MMKV store;
    /**
     * These strings are the stored key names; changing one leaves values already saved under the
     * old name unreachable through these methods.
     */
    public static String userTableKey = "USER_INTO_TABLE";
    public static String orderRecordKey = "GET_ORDER_RECORD";
    public static String userLoginAwsKey = "USER_LOGIN_AWS_SUCCESS";
    private static String cutoutGuideNotShowKey = "CUTOUT_GUIDE_NOT_SHOW";
    private static String cutoutGuideDismissedKey = "CUTOUT_GUIDE_NOT_SHOW";
    private static String aiCutoutGuideNotShowKey = "AI_COUTOUT_GUIDE_NOT_SHOW";
    private static final String saveDefaultFormatKey = "SAVE_DEFAULT_FORMAT";
    private static final String saveDefaultResolutionKey = "SAVE_DEFAULT_RESOLUTION";
    private static final String saveDefaultNameKey = "SAVE_DEFAULT_NAME";
    private static final String saveDefaultJpgKey = "SAVE_DEFAULT_JPG";
    private static final String saveDefaultLowResolutionKey = "SAVE_DEFAULT_LOW_RESOLUTION";
    private static final String idPhotoCameraTagDialogKey = "ID_PHOTO_CAMERA_TAG_DIALOG";
    public static String subPricesKey = "SUB_PRICES";
    public static String notUploadInfoKey = "NOT_UPLOAD_INFO";
    public static String privacyPolicyAgreedKey = "SHOW_PRIVACY_POLICY_AGREE";
    public static String funGuideShownKey = "SHOW_FUN_GUIDE";
    public static String guideSubShownKey = "SHOW_GUIDE_SUB";
    public static String subAnimShownKey = "SHOW_SUB_ANIM";
    private static String launchCountKey = "LAUNCH_COUNT";
    private static String rateAppShownKey = "SHOW_RATE_APP";
    private static String rateAppDateKey = "SHOW_RATE_APP_DATE";
    private static String rateAppLaunchesKey = "SHOW_RATE_APP_LAUNCHES";
    private static String ratedVersionKey = "RATED_VERSION";
    private static String ratePerLaunchesKey = "RATE_PER_LAUNCHES";
    private static String ratePerDurationKey = "RATE_PER_DURATION";
    private static String rateByForceKey = "RATE_BY_FORCE";
    private static String promotePerLaunchesKey = "PROMOTE_PER_LAUNCHES";
    private static String promoteRetryKey = "PROMOTE_RETRY";
    private static String alipayPayKey = "ALIPAY_PAY";
    private static String payResultDataKey = "PAY_RESULT_DATA";
    public static String canSaveCutoutKey = "IS_CAN_SAVE_CUTOUT";
    public static String canSavePortraitKey = "IS_CAN_SAVE_PORTRAIT";
    public static String canSaveBlendKey = "IS_CAN_SAVE_BLEND";
    public static String saveCutoutNumKey = "SAVE_CUTOUT_NUM";
    public static String savePortraitNumKey = "SAVE_PORTRAIT_NUM";
    public static String saveBlendNumKey = "SAVE_BLEND_NUM";
    public static String saveBlendCountKey = "SAVE_BLEND_NUM";
    public static String addedSaveTemplateKey = "IS_ADDED_SAVE_TEMPLATE";
    public static String useFilterNumKey = "USE_FILTER_NUM";
    public static String networkPriceKey = "NETWORK_PRICE";
    public static String enterAppNumKey = "ENTER_APP_NUM";
    public static String retouchShownKey = "IS_SHOW_RETOUCH";
    public static String hairShownKey = "IS_SHOW_HAIR";

    /**
     * On each construction, entries in the default SharedPreferences are copied into MMKV and then
     * cleared with a synchronous commit. Only the first construction after old data exists imports
     * anything; later ones find the preferences empty.
     */
    public SettingsStore(){
        store = MMKV.defaultMMKV();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        store.importFromSharedPreferences(sp);
        sp.edit().clear().commit();
    }

    /**
     * defaultVal comes back when the key was never written or has been removed.
     */
    private String getString2(String key,String defaultVal) {
        return store.decodeString(key,defaultVal);
    }
    private SettingsStore putString(String key, String value) {
        store.encode(key, value);
        return this;
    }

    private SettingsStore delete(String key) {
        store.removeValueForKey(key);
        return this;
    }

    private boolean getBool(String key, boolean defVal) {
        return store.decodeBool(key, defVal);
    }

    private int getInt(String key, int defVal) {
        return store.decodeInt(key, defVal);
    }

    private long getLong(String key, long defVal) {
        return store.decodeLong(key, defVal);
    }

    private SettingsStore putBool(String key, boolean value) {
        store.encode(key, value);
        return this;
    }

    private SettingsStore putInt(String key, int value) {
        store.encode(key, value);
        return this;
    }

    private SettingsStore putLong(String key, long value) {
        store.encode(key, value);
        return this;
    }

    public int getSavePortraitNum() {
        return getInt(savePortraitNumKey, 0);
    }

    public SettingsStore setRateByForce(boolean b) {
        return putBool(rateByForceKey, b);
    }

    /**
     * The "[]" default yields an empty list when nothing is stored. The anonymous TypeToken
     * subclass keeps the generic element type, so Gson builds InAppPurchaseData objects. Malformed
     * JSON is not caught here.
     */
    public List<InAppPurchaseData> getOrderRecords() {
        String json = getString2(orderRecordKey, "[]");
        Gson gson = new Gson();
        Type type = new TypeToken<List<InAppPurchaseData>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public SettingsStore setRatePerDuration(long duration) {
        return putLong(ratePerDurationKey, duration);
    }

    public int getSaveBlendCount() {
        return getInt(saveBlendCountKey, 0);
    }

    public SettingsStore setRatePerLaunches(long launches) {
        return putLong(ratePerLaunchesKey, launches);
    }

    /**
     * Returns true until setRateAppShown writes a value.
     */
    public boolean isRateAppShown() {
        return getBool(rateAppShownKey, true);
    }

    public SettingsStore setRatedVersion(int version) {
        return putInt(ratedVersionKey, version);
    }

    public long getRateAppDate() {
        return getLong(rateAppDateKey, 0);
    }

    /**
     * Reads and then writes: with 4 stored this writes 5, and an unset counter starts from 0, so
     * the first call writes 1.
     */
    public SettingsStore incrementSaveBlendNum() {
        int num = getSaveBlendNum();
        putInt(saveBlendNumKey, num + 1);
        return this;
    }

    public long getRateAppLaunches() {
        return getLong(rateAppLaunchesKey, 0);
    }

    public SettingsStore incrementSaveCutoutNum() {
        int num = getSaveCutoutNum();
        putInt(saveCutoutNumKey, num + 1);
        return this;
    }

    public SettingsStore setSaveDefaultFormat(boolean jpgFormat) {
        putBool(saveDefaultFormatKey, jpgFormat);
        return this;
    }

    /**
     * Linear scan that returns the first price whose subType matches. TextUtils.equals lets a null
     * subType match only a price with a null subType. Returns null when nothing matches or the
     * stored list is missing or unreadable.
     */
    public SubscriptionPrice findSubPrice(String subType) {
        List<SubscriptionPrice> subPrices = getSubPrices();
        if (subPrices != null) {
            for (SubscriptionPrice price : subPrices) {
                if (TextUtils.equals(subType, price.getSubType())) {
                    return price;
                }
            }
        }
        return null;
    }

    public SettingsStore setSaveDefaultJpg(boolean jpgFormat) {
        putBool(saveDefaultJpgKey, jpgFormat);
        return this;
    }

    public String getSubPricesJson() {
        return getString2(subPricesKey, "");
    }

    public SettingsStore setSaveDefaultLowResolution(boolean highResolution) {
        putBool(saveDefaultLowResolutionKey, highResolution);
        return this;
    }

    /**
     * Malformed JSON is caught and yields null. Null also comes back when no list has been stored,
     * so callers must check for it.
     */
    public List<SubscriptionPrice> getSubPrices() {
        Gson gson = new Gson();
        try {
            return gson.fromJson(getSubPricesJson(), new TypeToken<List<SubscriptionPrice>>() {
            }.getType());
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public SettingsStore setSaveDefaultName(String name) {
        putString(saveDefaultNameKey, name);
        return this;
    }

    public int getUseFilterNum() {
        return getInt(useFilterNumKey,0);
    }

    public SettingsStore setSaveDefaultResolution(boolean highResolution) {
        putBool(saveDefaultResolutionKey, highResolution);
        return this;
    }

    /**
     * With no stored user the null default reaches Gson, which returns null for null input, so the
     * result is null.
     */
    public UserInfo getUserInfo() {
        Gson gson = new Gson();
        return gson.fromJson(getString2(SettingsStore.userTableKey, null), UserInfo.class);
    }

    public SettingsStore incrementSavePortraitNum() {
        int num = getSavePortraitNum();
        putInt(savePortraitNumKey, num + 1);
        return this;
    }

    public boolean isAddedSaveTemplate() {
        return getBool(addedSaveTemplateKey, false);
    }

    public SettingsStore incrementSaveBlendCount() {
        int num = getSaveBlendCount();
        putInt(saveBlendCountKey, num + 1);
        return this;
    }

    public boolean isPrivacyPolicyAgreed() {
        return getBool(privacyPolicyAgreedKey, false);
    }

    public SettingsStore setFunGuideShown(boolean isShown) {
        return putBool(funGuideShownKey, isShown);
    }

    /**
     * Reads an inverted "not show" flag: true until setAiCutoutGuideNotShown stores true.
     */
    public boolean isCutoutGuideShown() {
        return !getBool(aiCutoutGuideNotShowKey, false);
    }

    public SettingsStore setHairShown() {
        putBool(hairShownKey, true);
        return this;
    }

    public boolean isBlendCanSave() {
        return getBool(canSaveBlendKey, false);
    }

    public SettingsStore setRateAppShown(boolean isShown) {
        return putBool(rateAppShownKey, isShown);
    }

    public boolean isCutoutCanSave() {
        return getBool(canSaveCutoutKey, false);
    }

    public SettingsStore setRateAppDate(long date) {
        return putLong(rateAppDateKey, date);
    }

    public boolean isPortraitCanSave() {
        return getBool(canSavePortraitKey, false);
    }

    public SettingsStore setRateAppLaunches(long launches) {
        return putLong(rateAppLaunchesKey, launches);
    }

    /**
     * True until setCutoutGuideNotShown stores true under the inverted flag.
     */
    public boolean shouldShowCutoutGuide() {
        return !getBool(cutoutGuideNotShowKey, false);
    }

    public SettingsStore setRetouchShown() {
        putBool(retouchShownKey,true);
        return this;
    }

    /**
     * Checks and marks in one call: the flag is read before markIdPhotoDialogShown writes it, so
     * the first call returns true and every later call returns false.
     */
    public boolean shouldShowIdPhotoDialog() {
        boolean show = !getBool(idPhotoCameraTagDialogKey, false);
        markIdPhotoDialogShown();
        return show;
    }

    public SettingsStore setSubAnimShown(boolean isShown) {
        return putBool(subAnimShownKey, isShown);
    }

    /**
     * Any non-empty stored string counts, whether or not getNotUploadInfo can parse it.
     */
    public boolean hasNotUploadInfo() {
        return !TextUtils.isEmpty(getString2(notUploadInfoKey, null));
    }

    public boolean shouldShowEditGuide() {
        return !getBool(cutoutGuideDismissedKey, false);
    }

    /**
     * Serialized with Gson under subPricesKey, where getSubPrices and findSubPrice read it back. A
     * null list is stored as the JSON text null and reads back as null.
     */
    public SettingsStore setSubPrices(List<SubscriptionPrice> subPrices) {
        Gson gson = new Gson();
        return putString(subPricesKey, gson.toJson(subPrices));
    }

    /**
     * Returns true when unset.
     */
    public boolean shouldSaveDefaultFormat() {
        return getBool(saveDefaultFormatKey, true);
    }

    /**
     * Stores one more than the argument: passing 3 stores 4, so setUseFilterNum(getUseFilterNum())
     * moves the counter on by one.
     */
    public SettingsStore setUseFilterNum(int num) {
        putInt(useFilterNumKey,num+1);
        return this;
    }

    /**
     * The caller supplies the default, so an unset key returns defJpg.
     */
    public boolean isSaveDefaultJpg(boolean defJpg) {
        return getBool(saveDefaultJpgKey, defJpg);
    }

    public SettingsStore setUserLoggedInAws() {
        putBool(userLoginAwsKey, true);
        return this;
    }

    public boolean isSaveDefaultLowResolution() {
        return getBool(saveDefaultLowResolutionKey, true);
    }

    /**
     * Snapshots, in this order, the current time in milliseconds, the stored launch count and the
     * app version code into the three rate keys.
     */
    public SettingsStore recordRateState() {
        setRateAppDate(System.currentTimeMillis());
        setRateAppLaunches(getLaunchCount());
        setRatedVersion(BaseApplication.getVersionCode());
        return this;
    }

    public boolean isSaveDefaultResolution() {
        return getBool(saveDefaultResolutionKey, true);
    }

    public SettingsStore setFunGuideHidden() {
        return putBool(funGuideShownKey, false);
    }

    public boolean isFunGuideShown() {
        return getBool(funGuideShownKey, false);
    }

    public SettingsStore setGuideSubHidden() {
        return putBool(guideSubShownKey, false);
    }

    public boolean isGuideSubShown() {
        return getBool(guideSubShownKey, false);
    }

    public SettingsStore setAiCutoutGuideNotShown() {
        putBool(aiCutoutGuideNotShowKey, true);
        return this;
    }

    public boolean isHairShown() {
        return getBool(hairShownKey,false);
    }

    public void flush() {
        // Nothing to do; MMKV stores values on write.
    }

    public boolean isRetouchShown() {
        return getBool(retouchShownKey,false);
    }

    public void commit2() {
        // Nothing to do; MMKV stores values on write.
    }

    public void apply() {
        // Nothing to do; MMKV stores values on write.
    }

    public boolean isSubAnimShown() {
        return getBool(subAnimShownKey, false);
    }

    public SettingsStore setCutoutGuideNotShown() {
        putBool(cutoutGuideNotShowKey, true);
        return this;
    }

    public boolean isUserLoggedInAws() {
        return getBool(userLoginAwsKey, false);
    }

    /**
     * After this, hasNotUploadInfo returns false and getNotUploadInfo returns null.
     */
    public void clearNotUploadInfo() {
        delete(notUploadInfoKey).commit2();
    }

    public SettingsStore setEditGuideNotShown() {
        putBool(cutoutGuideDismissedKey, true);
        return this;
    }

    public SettingsStore incrementEnterAppNum() {
        int num = getInt(enterAppNumKey,0);
        putInt(enterAppNumKey,num+1);
        return this;
    }

    public SettingsStore disableAlipay() {
        return putBool(alipayPayKey, false);
    }

    public SettingsStore setPayResultData(String data) {
        return putString(payResultDataKey, data);
    }

    /**
     * Fixed fallback used when no product has been loaded or cached. Its name matches the
     * "knockout" check in getPurchaseProduct and the product id in ActivationManager. It is built
     * fresh on each call and never stored.
     */
    public PurchaseProduct createDefaultProduct() {
        PurchaseProduct product = new PurchaseProduct();
        product.setName("knockout");
        product.setOriginalPrice("252");
        product.setPrice("153");
        product.setChineseDescription("支付宝支付--限时2折优惠-->¥153(原价¥252)");
        product.setEnglishDescription("Alipay payment - 50% discount on time - >¥153 (original price ¥252)");
        return product;
    }

    public SettingsStore enableAlipay() {
        return putBool(alipayPayKey, true);
    }

    public int getEnterAppNum() {
        return getInt(enterAppNumKey,0);
    }

    public SettingsStore setOrderRecord(String orderRecord) {
        putString(orderRecordKey, orderRecord);
        return this;
    }

    public SettingsStore setUserInfo(UserInfo userInfo) {
        Gson gson = new Gson();
        putString(userTableKey, gson.toJson(userInfo));
        return this;
    }

    public long getLaunchCount() {
        return getLong(launchCountKey, 0);
    }

    public SettingsStore setAddedSaveTemplate() {
        putBool(addedSaveTemplateKey,true);
        return this;
    }

    public SettingsStore setPrivacyPolicyAgreed(boolean isShown) {
        return putBool(privacyPolicyAgreedKey, isShown);
    }

    /**
     * The default is built even when stored JSON is used. Stored JSON counts only if it contains
     * the text "knockout". For example, JSON written by setPurchaseProduct for a product named
     * "knockout" is parsed and returned, while a missing entry or one without that text gives the
     * default.
     */
    public PurchaseProduct getPurchaseProduct() {
        Gson gson = new Gson();
        PurchaseProduct defaultProduct = createDefaultProduct();
        String jsonData = getString2(networkPriceKey, null);
        if(jsonData!=null&&jsonData.contains("knockout")){
            return gson.fromJson(getString2(networkPriceKey, null), PurchaseProduct.class);
        } else {
            return defaultProduct;
        }

    }

    /**
     * Reads two-level JSON: the outer object maps a class name, such as UserInfo.class.getName(),
     * to that object's own JSON string, which is parsed again into clazz. clazz must be a class
     * whose entry setNotUploadInfo wrote, and an empty or missing stored value returns null.
     */
    public <T> T getNotUploadInfo(Class<T> clazz) {
        String data = getString2(SettingsStore.notUploadInfoKey, null);

        if (TextUtils.isEmpty(data)) {
            return null;
        }

        Gson gson = new Gson();
        JsonObject json = gson.fromJson(data, JsonObject.class);
        data = json.get(clazz.getName()).getAsString();

        return gson.fromJson(data, clazz);
    }

    public SettingsStore setBlendCanSave() {
        putBool(canSaveBlendKey, true);
        return this;
    }

    public String getPayResultData() {
        return getString2(payResultDataKey, null);
    }

    public SettingsStore setCutoutCanSave() {
        putBool(canSaveCutoutKey, true);
        return this;
    }

    public long getPromotePerLaunches() {
        return getLong(promotePerLaunchesKey, 0);
    }

    public SettingsStore setPortraitCanSave() {
        putBool(canSavePortraitKey, true);
        return this;
    }

    public boolean isPromoteRetry() {
        return getBool(promoteRetryKey, false);
    }

    /**
     * Returns true when unset, like isRateAppShown.
     */
    public boolean isRateByForce() {
        return getBool(rateByForceKey, true);
    }

    public SettingsStore setLaunchCount(long launchCount) {
        return putLong(launchCountKey, launchCount);
    }

    /**
     * Returns 3 * 60 * 60 = 10800 when unset.
     */
    public long getRatePerDuration() {
        return getLong(ratePerDurationKey, 3 * 60 * 60);
    }

    /**
     * Returns 1 when unset.
     */
    public long getRatePerLaunches() {
        return getLong(ratePerLaunchesKey, 1);
    }

    /**
     * Stored as JSON under networkPriceKey. loadKnockoutProducts calls this with each product it
     * finds remotely, and getPurchaseProduct reads it back.
     */
    public SettingsStore setPurchaseProduct(PurchaseProduct purchaseProduct) {
        Gson gson = new Gson();
        return putString(networkPriceKey, gson.toJson(purchaseProduct));
    }

    public int getRatedVersion() {
        return getInt(ratedVersionKey, 0);
    }

    /**
     * Also called by shouldShowIdPhotoDialog; calling it directly makes that method return false
     * from then on.
     */
    public SettingsStore markIdPhotoDialogShown() {
        putBool(idPhotoCameraTagDialogKey, true).commit2();
        return this;
    }

    public int getSaveBlendNum() {
        return getInt(saveBlendNumKey, 0);
    }

    /**
     * Both arguments must be non-null because getClass is called on each. Each object is
     * serialized to a JSON string and stored as a string property keyed by its runtime class name,
     * so getNotUploadInfo must be given that exact class. Each call replaces the earlier pair.
     */
    public SettingsStore setNotUploadInfo(UserInfo userInfo, DeviceInfo deviceInfo) {
        Gson gson = new Gson();
        JsonObject json = new JsonObject();
        json.addProperty(userInfo.getClass().getName(), gson.toJson(userInfo));
        json.addProperty(deviceInfo.getClass().getName(), gson.toJson(deviceInfo));

        putString(SettingsStore.notUploadInfoKey, gson.toJson(json));
        return this;
    }

    public int getSaveCutoutNum() {
        return getInt(saveCutoutNumKey, 0);
    }

    public SettingsStore setPromotePerLaunches(long launches) {
        return putLong(promotePerLaunchesKey, launches);
    }

    /**
     * The fallback is read from resources on each call, so it follows the current configuration
     * until setSaveDefaultName stores a name.
     */
    public String getDefaultSaveName() {
        return getString2(saveDefaultNameKey, BaseApplication.getContext().getString(R.string.label_save_default_name));
    }

    public SettingsStore setPromoteRetry(boolean promoteRetry) {
        return putBool(promoteRetryKey, promoteRetry);
    }
}
