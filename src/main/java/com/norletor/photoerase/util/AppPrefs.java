package com.norletor.photoerase.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * VIP state, the free-save counter, the interstitial counter, consent and the save-pack choice,
 * kept in the preferences file "app_prefs"; the signed-in member (token, name, id, avatar) is kept
 * apart in "app_prefs_user", whose editor edit2() returns, so signing out clears only the member.
 */
public class AppPrefs {

    private static final String FILE = "app_prefs";
    private static final String USER_FILE = "app_prefs_user";

    private static final String KEY_VIP = "vip";
    private static final String KEY_FVIP = "fvip";
    private static final String KEY_FREE_COUNT = "free_count";
    private static final String KEY_INSERT_SCREEN = "insert_screen";
    private static final String KEY_AGREE = "agree";
    private static final String KEY_RESUME_VIP = "resume_vip";
    private static final String KEY_EIGHT = "pack_eight";
    private static final String KEY_TEN = "pack_ten";
    private static final String KEY_EIGHTEEN = "pack_eighteen";
    private static final String KEY_THIRTY = "pack_thirty";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_MEMBER_ID = "member_id";
    private static final String KEY_MEMBER_NAME = "member_name";
    private static final String KEY_AVATAR = "avatar";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences userPrefs() {
        return Utils.getApp().getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * A VIP by subscription or a permanent (F) VIP.
     */
    public static boolean isVip() {
        return prefs().getBoolean(KEY_VIP, false) || isFVip();
    }

    public static void setVip(boolean vip) {
        putBoolean(KEY_VIP, vip);
    }

    /**
     * The subscription check at start-up sets the same flag that isVip reads.
     */
    public static void setSubVip(boolean vip) {
        setVip(vip);
    }

    public static boolean isFVip() {
        return prefs().getBoolean(KEY_FVIP, false);
    }

    public static void setFVip(boolean fVip) {
        putBoolean(KEY_FVIP, fVip);
    }

    /**
     * Whether the monetisation limits apply (splash ad, free-save counter, VIP prompts). No
     * setting turns them off, so they always apply.
     */
    public static boolean isMMtime() {
        return true;
    }

    /**
     * Saves left for a non-VIP user; it starts at 0.
     */
    public static int getFreeCount() {
        return prefs().getInt(KEY_FREE_COUNT, 0);
    }

    private static synchronized void addFreeCount(int n) {
        prefs().edit().putInt(KEY_FREE_COUNT, Math.max(0, getFreeCount() + n)).apply();
    }

    public static void incrementFreeCount() {
        addFreeCount(1);
    }

    /**
     * Never goes below 0.
     */
    public static void decrementFreeCount() {
        addFreeCount(-1);
    }

    public static void addFreeCount20() {
        addFreeCount(20);
    }

    public static void addFreeCount40() {
        addFreeCount(40);
    }

    public static void addFreeCount120() {
        addFreeCount(120);
    }

    public static void addFreeCount300() {
        addFreeCount(300);
    }

    /**
     * How many interstitials have been closed; the home screen stops asking for them at 3.
     */
    public static int getInsertScreen() {
        return prefs().getInt(KEY_INSERT_SCREEN, 0);
    }

    public static synchronized void incrementInsertScreen() {
        prefs().edit().putInt(KEY_INSERT_SCREEN, getInsertScreen() + 1).apply();
    }

    public static boolean isAgree() {
        return prefs().getBoolean(KEY_AGREE, false);
    }

    public static void setAgree(boolean agree) {
        putBoolean(KEY_AGREE, agree);
    }

    public static boolean isResumeVIP() {
        return prefs().getBoolean(KEY_RESUME_VIP, false);
    }

    public static void setResumeVIP(boolean resume) {
        putBoolean(KEY_RESUME_VIP, resume);
    }

    // The save pack being bought (20 saves for 8, 40 for 10, 120 for 18, 300 for 30) until the
    // purchase is consumed.
    public static boolean isEight() {
        return prefs().getBoolean(KEY_EIGHT, false);
    }

    public static void setEight(boolean selected) {
        putBoolean(KEY_EIGHT, selected);
    }

    public static boolean isTen() {
        return prefs().getBoolean(KEY_TEN, false);
    }

    public static void setTen(boolean selected) {
        putBoolean(KEY_TEN, selected);
    }

    public static boolean isEighteen() {
        return prefs().getBoolean(KEY_EIGHTEEN, false);
    }

    public static void setEighteen(boolean selected) {
        putBoolean(KEY_EIGHTEEN, selected);
    }

    public static boolean isThirty() {
        return prefs().getBoolean(KEY_THIRTY, false);
    }

    public static void setThirty(boolean selected) {
        putBoolean(KEY_THIRTY, selected);
    }

    public static SharedPreferences.Editor edit2() {
        return userPrefs().edit();
    }

    public static String getToken() {
        return userPrefs().getString(KEY_TOKEN, "");
    }

    public static String getTokenType() {
        return userPrefs().getString(KEY_TOKEN_TYPE, "");
    }

    public static String getMemberId() {
        return userPrefs().getString(KEY_MEMBER_ID, "");
    }

    public static void setToken(String token) {
        userPrefs().edit().putString(KEY_TOKEN, token).apply();
    }

    /** How the member signed in: R.string.huawei for a HUAWEI ID, else the server's own account. */
    public static void setTokenType(String type) {
        userPrefs().edit().putString(KEY_TOKEN_TYPE, type).apply();
    }

    public static void setMemberId(String id) {
        userPrefs().edit().putString(KEY_MEMBER_ID, id).apply();
    }

    public static String getMemberName() {
        return userPrefs().getString(KEY_MEMBER_NAME, "");
    }

    public static void setMemberName(String name) {
        userPrefs().edit().putString(KEY_MEMBER_NAME, name).apply();
    }

    public static String getAvatar() {
        return userPrefs().getString(KEY_AVATAR, "");
    }

    public static void setAvatar(String avatar) {
        userPrefs().edit().putString(KEY_AVATAR, avatar).apply();
    }
}
