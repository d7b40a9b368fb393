/*
 * Stores app settings, counters and one-time flags in a private SharedPreferences file named
 * "AppPreferences", with the key names held in the static fields. The getters read the shared
 * preferences directly and supply a default when a key is absent. Setters and increment methods
 * only queue changes on one editor, which the instance creates lazily and keeps. They return the
 * same object so calls can be chained. Nothing reaches storage until commit() is called, which
 * uses the asynchronous apply() when it can and otherwise falls back to Editor.commit().
 */
package com.melbeno.ptu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;

import com.melbeno.ptu.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Preferences utility class
 */

@SuppressWarnings("WeakerAccess")
public class AppPreferences {

    /**
     * Resolved once per instance at construction; null means commit() will use the synchronous
     * Editor.commit().
     */
    private final Method applyMethod = findApplyMethod();
    /**
     * Shared by all setters on this instance, so several changes are written together by one
     * commit(); created on the first write by getEditor().
     */
    private Editor editor;
    /**
     * Requires BaseApplication to hold a context before any instance is created.
     */
    private SharedPreferences sharedPreferences = BaseApplication.getContext().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    public static String saveConfig;

    /**
     * Key names as stored in the preferences file; changing a value makes data saved under the old
     * key unreadable through these methods.
     */
    public static String subPrices = "SUB_PRICES";
    public static String showGuideSub = "SHOW_GUIDE_SUB";
    public static String showSubAnim = "SHOW_SUB_ANIM";
    public static String notUploadInfo = "NOT_UPLOAD_INFO";
    public static String userIntoTable = "USER_INTO_TABLE";
    public static String orderRecordKey = "GET_ORDER_RECORD";
    public static String userLoginAwsSuccess = "USER_LOGIN_AWS_SUCCESS";

    private static String rateAppKey;

    private static String firstAppKey;

    public static String saveQuality;

    public static String saveFormat;

    public static String canSavePhoto;
    public static String canSaveVideo;
    public static String savePhotoNum;
    public static String saveVideoNum;
    public static String changeSizeNum;
    public static String backupSetting;
    public static String onlyWifi;

    public static String networkPrice;
    public static final String payVipKey = "IS_PAY_VIP";
    public static String enterAppNum;
    public static String showKnockout;
    public static String showHair;

    public static final String mainGuideKey = "MainGuide";
    public static final String imageEditGuideKey = "ImageEditMaGuide";
    public static final String videoEditGuideKey = "VideoEditMaGuide";

    private static final String showPrivacyPolicyKey = "IS_SHOW_PRIVACY_POLICY";

    public static String privacyPolicyAgree;
    public static String showFunGuide;

    static {
        // The remaining keys are assigned here at class load, before any instance can read or
        // write them.
        saveConfig = "SAVE_CONFIG";
        saveQuality = "SAVE_QUALITY";
        saveFormat = "SAVE_FORMAT";
        canSavePhoto = "IS_CAN_SAVE_PHOTO";
        canSaveVideo = "IS_CAN_SAVE_VIDEO";
        savePhotoNum = "SAVE_PHOTO_NUM";
        saveVideoNum = "SAVE_VIDEO_NUM";
        changeSizeNum = "CHANGE_SIZE_NUM";
        backupSetting = "BACKUP_SETTING";
        onlyWifi = "ONLY_WIFI";
        networkPrice = "NETWORK_PRICE";
        enterAppNum = "ENTER_APP_NUM";
        showKnockout = "IS_SHOW_KNOCKOUT";
        showHair = "IS_SHOW_HAIR";
        privacyPolicyAgree = "SHOW_PRIVACY_POLICY_AGREE";
        showFunGuide = "SHOW_FUN_GUIDE";
        rateAppKey = "RATE_APP";
        firstAppKey = "IS_FRIST_APP";
    }

    /**
     * Queues the value on the shared editor without storing it, and returns this for chaining.
     */
    private AppPreferences putBoolean2(String key, boolean value) {
        getEditor().putBoolean(key, value);
        return this;
    }

    private AppPreferences putInt2(String key, int value) {
        getEditor().putInt(key, value);
        return this;
    }

    // Editor.apply() is looked up reflectively; commit() is used when it is unavailable
    private Method findApplyMethod() {
        try {
            return Editor.class.getMethod("apply");
        } catch (NoSuchMethodException ex) {
            return null;
        }
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Created only on the first write, so an instance that only reads never opens an editor;
     * commit() relies on editor staying null when nothing was queued.
     */
    private Editor getEditor() {
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
        return editor;
    }

    private int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    private String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * True while any of the three guide flags is true or was never written, since each defaults to
     * true; false only after all three are stored as false.
     */
    public boolean hasAnyGuide() {
        return isMainGuide() || isImageEditGuide() || isVideoEditGuide();
    }

    /**
     * Defaults to true, so the guide counts as pending on a fresh install.
     */
    public boolean isMainGuide() {
        return getBoolean(mainGuideKey, true);
    }

    public boolean isImageEditGuide() {
        return getBoolean(imageEditGuideKey, true);
    }

    public boolean isVideoEditGuide() {
        return getBoolean(videoEditGuideKey, true);
    }

    /**
     * An absent key reads as agreed; clearPrivacyPolicyAgree stores false under the same key.
     */
    public boolean isPrivacyPolicyAgreed() {
        return getBoolean(privacyPolicyAgree, true);
    }

    public AppPreferences setFunGuide(boolean isFirst){
        return putBoolean2(showFunGuide, isFirst);
    }

    /**
     * Writes the same value to both editor guide flags; the main guide flag is left unchanged.
     */
    public AppPreferences setImageAndVideoGuide(boolean isFirst){
        setImageEditGuide(isFirst);
        setVideoEditGuide(isFirst);
        return this;
    }

    public AppPreferences setImageEditGuide(boolean isImageEditGuide) {
        putBoolean2(imageEditGuideKey, isImageEditGuide);
        return this;
    }

    public AppPreferences setVideoEditGuide(boolean isVideoEditGuide) {
        putBoolean2(videoEditGuideKey, isVideoEditGuide);
        return this;
    }

    public AppPreferences clearPrivacyPolicyAgree(){
        return putBoolean2(privacyPolicyAgree, false);
    }

    public AppPreferences setCanSavePhoto() {
        putBoolean2(canSavePhoto, true);
        return this;
    }

    public AppPreferences setCanSaveVideo() {
        putBoolean2(canSaveVideo, true);
        return this;
    }

    /**
     * The count is read from storage and ignores edits still pending on the editor: with 3 stored,
     * this queues 4, and a second call before commit() queues 4 again.
     */
    public AppPreferences incrementSavePhotoNum() {
        int saveNum = getSavePhotoNum();
        putInt2(savePhotoNum, ++saveNum);
        return this;
    }

    public AppPreferences incrementSaveVideoNum() {
        int saveNum = getSaveVideoNum();
        putInt2(saveVideoNum, ++saveNum);
        return this;
    }

    /**
     * Does nothing when no change was queued.
     */
    public void commit() {
        if (editor == null) {
            return;
        }
        // apply() updates memory at once and writes to disk in the background; any reflection
        // failure drops through to the blocking commit() below.
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (InvocationTargetException |IllegalAccessException ignored) {}
        }
        editor.commit();
    }

    /**
     * Same read-then-queue pattern as the photo counter, starting from 0 when the key is absent.
     */
    public AppPreferences incrementEnterAppNum() {
        int num = getInt(enterAppNum, 0);
        putInt2(enterAppNum, ++num);
        return this;
    }

    /**
     * The literal key "save_success" must match the one read by isSaveSuccess().
     */
    public AppPreferences setSaveSuccess(boolean isSuccess) {
        return putBoolean2("save_success", isSuccess);
    }
    /**
     * The literal key "IMAGE_SIZE" must match the one read by isImageSize().
     */
    public AppPreferences setImageSize(boolean isSuccess) {
        return putBoolean2("IMAGE_SIZE", isSuccess);
    }

    public int getChangeSizeNum() {
        return getInt(changeSizeNum, 0);
    }

    /**
     * Only a stored 0 or an absent key gives JPEG; any other integer, such as 1 or -1, gives PNG.
     */
    public Bitmap.CompressFormat getSaveFormat() {
        int format = getInt(saveFormat, 0);
        if (format == 0) {
            return Bitmap.CompressFormat.JPEG;
        } else {
            return Bitmap.CompressFormat.PNG;
        }
    }

    public boolean isFirstApp(){
        return getBoolean(firstAppKey, true);
    }

    public AppPreferences setFirstApp(boolean isFirst){
        return putBoolean2(firstAppKey, isFirst);
    }

    public boolean isImageSize() {
        return getBoolean("IMAGE_SIZE", false);
    }

    /**
     * Defaults to 75 when unset; the stored value is returned with no range check.
     */
    public int getSaveQuality() {
        return getInt(saveQuality, 75);
    }

    public boolean isRateApp() {
        return getBoolean(rateAppKey, false);
    }

    public int getSavePhotoNum() {
        return getInt(savePhotoNum, 0);
    }

    public boolean isSaveSuccess() {
        return getBoolean("save_success", false);
    }

    public AppPreferences setBackupSetting(boolean backup) {
        return putBoolean2(backupSetting, backup);
    }

    public int getSaveVideoNum() {
        return getInt(saveVideoNum, 0);
    }

    /**
     * Returns an empty string rather than null when no prices are stored.
     */
    public String getSubPrices() {
        return getString(subPrices, "");
    }

    /**
     * Backup is on by default; only an explicit false turns it off.
     */
    public boolean isBackupSetting() {
        return getBoolean(backupSetting, true);
    }

    public boolean isCanSavePhoto() {
        return getBoolean(canSavePhoto, false);
    }

    public boolean isCanSaveVideo() {
        return getBoolean(canSaveVideo, false);
    }

    public boolean isShowGuideSub() {
        return getBoolean(showGuideSub, false);
    }

    /**
     * Can only set the flag; no method here writes false under this key.
     */
    public AppPreferences setPayVip() {
        return putBoolean2(payVipKey, true);
    }

    public boolean isOnlyWifi() {
        return getBoolean(onlyWifi, false);
    }

    public boolean isPayVip() {
        return getBoolean(payVipKey, false);
    }

    public boolean isSaveConfig() {
        return getBoolean(saveConfig,false);
    }

    /**
     * Unlike the editor and main guides, this one defaults to false.
     */
    public boolean isFunGuide() {
        return getBoolean(showFunGuide, false);
    }
    public AppPreferences setOnlyWifi(boolean isOnlyWifi) {
        return putBoolean2(onlyWifi, isOnlyWifi);
    }

    public AppPreferences setRateApp(boolean isRateApp) {
        return putBoolean2(rateAppKey, isRateApp);
    }

    public AppPreferences incrementChangeSizeNum() {
        int num = getChangeSizeNum();
        putInt2(changeSizeNum, ++num);
        return this;
    }

    public void noOp() {}
}
