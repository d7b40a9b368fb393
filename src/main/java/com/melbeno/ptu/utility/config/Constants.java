/*
 * Holds app-wide values: fixed ints and strings used as codes, keys, folder names and URL
 * prefixes, plus non-final static booleans that start as false and can be changed at run time by
 * any code.
 */
package com.melbeno.ptu.utility.config;

public class Constants {
    public static final int REQUEST_PERMISSION = 1001;
    public final static int STICKER_SEGMENTATION = 1002;
    public static boolean USE_SYSTEM_CAMERA = false;
    public static boolean USE_MTCNN = false;
    public static boolean DEBUG = false;
    public static boolean HAS_VIDEO_TEMPLATE = false;
    public static boolean HAS_PORTRAIT = false;
    public static boolean HAS_AREA_PROCESS = false;
    public static boolean USE_MONGOL = false;
    public static boolean USE_AI_SEGMENTATION = false;
    public static boolean USE_EXTRA_FEATURE = false;
    public static boolean IS_PREMIUM = false;
    public static boolean IS_LOCAL_ONLY = false;
    public static boolean IS_WATERMARK = false;
    public static boolean IS_AD_SHOWN = false;
    public static boolean IS_SUBSCRIBED = false;
    public static boolean IS_FIRST_LAUNCH = false;
    public static boolean IS_DEBUG_MODE = false;
    public static boolean IS_LOGGED_IN = false;
    public static boolean IS_TRIAL = false;
    public static final int AI_SEGMENTATION_THRESHOLD = 5;
    public static final int AI_SEGMENTATION_THRESHOLD_VIDEO = 10;
    /**
     * StoragePaths builds APP_DIR, ROOT_DIR, DCIM_DIR and CROP_DIR from this folder name, so
     * changing it moves all of them.
     */
    public static final String DIR_KNOCKOUT = "knockout";
    public static boolean USE_SEGMENTATION = false;
    public static final int MAX_HIGH = 3;
    public static boolean USE_HIGH_MATTING = false;
    public static boolean USE_KNOCKOUT_SKY = false;
    public static boolean USE_BACKGROUND = false;
    public static final String AppID = "APP_ID_PLACEHOLDER";
    public static final String WXAppID = "WX_APP_ID_PLACEHOLDER";
    public static final String WXNewAppID = "WX_NEW_APP_ID_PLACEHOLDER";
    public static final String GRADE_LINK = "http://www.app.example/app?name=knockout";
    public static final String GRADE_LINK_GLOBAL = "http://www.app.example/app?name=knockout_global";
    public static final String HEAD_URL = "https://pp.myapp.com/ma_icon/0/icon_53273368_1558323117/96";
    /**
     * USER_HEAD_BITMAP, VIP_MONTH and VIP_ONE_YEAR have the same values in VipConstants; the
     * copies are separate, so changing one does not change the other.
     */
    public static final String USER_HEAD_BITMAP = "USER_HEAD_BITMAP";
    public static final String VIP_MONTH = "vip_month";
    public static final int VIP_ONE_YEAR = 12;
    /**
     * This prefix and ASSETS_RES_URL both end with a slash, so a relative path can be appended
     * directly.
     */
    public static final String CDN_PREFIX = "https://cdn.example/";
    public static final String BACKGROUND_JSON_CONFIG = "android_config";
    public static final String AI_DEL_OBJECT = "AiDelObject.json";
    public static final String TEMPLATE_TYPE_CUSTOM = "CUSTOM";
    public static final String TEMPLATE_TYPE_SUB = "SUB";
    public static final String TEMPLATE_KEY_SUBSCRIPTION = "Subscription";
    /**
     * These names are non-final and can be reassigned. STICKER_FILTER_DIR and VIDEO_TEMPLATE_DIR
     * share the value cache, so files placed under either one end up in the same folder unless one
     * is reassigned.
     */
    public static String WORK_DIR = "blend_mode";
    public static String STICKER_FILTER_DIR = "cache";
    public static String WORK_MASK_DIR = "mask";
    public static String ASSETS_DIR = "files";
    public static String VIDEO_TEMPLATE_DIR = "cache";
    public static String FILTER_JSON_FILE = "filter.json";
    public static String ASSETS_EFFECT = "effect";
    public static final int DATA_VERSION = 6;
    public static String ASSETS_RES_URL = "https://files.example/buckets/";
}
