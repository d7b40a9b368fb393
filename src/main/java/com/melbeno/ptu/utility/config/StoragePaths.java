/*
 * Builds the app's storage locations and picks locale-specific config names. The static fields
 * combine Constants.DIR_KNOCKOUT with the external storage root, the public DCIM folder or
 * relative material folders, and all are computed once when the class loads. Each config-name
 * getter returns the base name when BaseApplication.isChinese() is true and the En name otherwise,
 * and getJsonPath uses these getters to read a bundled JSON asset. The directory helpers create a
 * folder as needed under external storage, the app's files directory or its cache directory.
 */
package com.melbeno.ptu.utility.config;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ResourceUtils;
import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.utility.BitmapFileUtils;

import java.io.File;

public class StoragePaths {

    /**
     * Relative prefix ending in a slash (knockout/) for the custom sticker, portrait, image, edit
     * and erase paths; those are fixed at class load, so reassigning APP_DIR later does not change
     * them.
     */
    public static String APP_DIR = Constants.DIR_KNOCKOUT + "/";

    public static String JSON_EXT = ".json";
    public static String FONT_DIR = ".material/.font";
    public static String BACKGROUND_DIR = ".material/.background";
    public static String TEMPLATE_DIR = ".material/.template";
    public static String STICKER_DIR = ".material/.sticker";
    public static String OUTLINE_DIR = ".material/.outline";
    public static String GREEN_VIDEO_DIR = ".material/.greenVideo";
    public static String PORTRAIT_VIDEO_DIR = ".material/.portraitVideo";
    public static String SKY_DIR = ".material/.sky";
    public static final String VIDEO_RESULT_ONE = "dirVideoResultOne";
    public static final String VIDEO_RESULT_TWO = "dirVideoResultTWo";

    public static String CUSTOM_STICKER_DIR = APP_DIR + "custom_sticker";
    public static String PORTRAIT_DIR = APP_DIR + "portrait";

    /**
     * Absolute paths fixed at class load: the external storage root, a separator, APP_DIR, then
     * the folder name, giving root/knockout/.image here.
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + APP_DIR + ".image";

    public static final String EDIT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + APP_DIR + "edit";

    public static final String ROOT_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator + Constants.DIR_KNOCKOUT
            + "/";


    /**
     * Concatenating the File from getExternalStoragePublicDirectory uses its path string, which
     * gives DCIM/knockout and DCIM/knockout/crop under the public DCIM folder.
     */
    public static String DCIM_DIR = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            + File.separator + Constants.DIR_KNOCKOUT;
    public static String CROP_DIR = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            + File.separator + Constants.DIR_KNOCKOUT + "/crop";
    public static String BACK_JSON_FILE = "BackMaterialsJsonFile";
    public static String STICKER_JSON_FILE = "StickerMaterialsJsonFile";
    public static String BACK_JSON_FILE_EN = "BackMaterialsJsonFileEn";
    public static String STICKER_JSON_FILE_EN = "StickerMaterialsJsonFileEn";
    public static String TEMPLATE_JSON_FILE = "TemplateMaterialsJsonFile";
    public static String TEMPLATE_JSON_FILE_EN = "TemplateMaterialsJsonFileEn";
    public static String SKY_JSON_FILE = "sky";
    public static String SKY_JSON_FILE_EN = "skyEn";
    public static String OUTLINE_JSON_FILE = "OutlineConfig";
    public static String OUTLINE_JSON_FILE_EN = "OutlineConfigEn";
    public static String FONT_JSON_FILE = "ralbenex_fonts";
    public static String FONT_JSON_FILE_EN = "ralbenex_fontsEN";
    public static String VIDEO_CUTOUT_BG = "VideoCutoutBg";
    public static String VIDEO_CUTOUT_BG_EN = "VideoCutoutBgEn";
    public static String PORTRAIT_VIDEO_CUTOUT_BG = "PortraitVideoCutoutBg";
    public static String PORTRAIT_VIDEO_CUTOUT_BG_EN = "PortraitVideoCutoutBgEn";
    public static String ERASE_TEMP_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + APP_DIR + ".eraseTemImg";
    /**
     * Built from ERASE_TEMP_DIR at class load, so reassigning ERASE_TEMP_DIR afterwards does not
     * update this path.
     */
    public static String ERASE_SAVE_PNG = ERASE_TEMP_DIR + File.separator + "save.png";

    /**
     * Returns BACK_JSON_FILE when isChinese() is true and the En name otherwise; the other
     * config-name getters follow the same rule.
     */
    public static final String getBackJsonFile() {
        if (BaseApplication.isChinese()) {
            return BACK_JSON_FILE;
        }
        return BACK_JSON_FILE_EN;
    }

    public static final String getStickerJsonFile() {
        if (BaseApplication.isChinese()) {
            return STICKER_JSON_FILE;
        }
        return STICKER_JSON_FILE_EN;

    }

    /**
     * Returns null when there is no application context or when the cache folder neither exists
     * nor can be created; callers must check for this, as getVideoResultDir does.
     */
    public static File getCacheDir2() {
        File f = null;
        if (BaseApplication.getContext() != null) {
            File cacheDir = BaseApplication.getContext().getCacheDir();
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                f = cacheDir;
            }
        }
        return f;
    }

    /**
     * The result of mkdirs is ignored, so the returned File may still not exist; getPublicDir
     * behaves the same way.
     */
    public static File getExternalDir(String path) {
        File f = new File(Environment.getExternalStorageDirectory(),
                path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static final String getFontJsonFile() {
        if (BaseApplication.isChinese()) {
            return FONT_JSON_FILE;
        }
        return FONT_JSON_FILE_EN;
    }

    public static final String getCutoutBgFile() {
        if (BaseApplication.isChinese()) {
            return VIDEO_CUTOUT_BG;
        }
        return VIDEO_CUTOUT_BG_EN;
    }

    /**
     * Maps a known config key to its locale-specific file name and returns ResourceUtils.readAssets2String for "json/" plus
     * the md5 of that name. As a side effect, it ensures the ".json" folder exists under filesDir.
     */
    public static String getJsonPath(@NonNull String url) {
        File stickerF = new File(getAppDir(JSON_EXT), BitmapFileUtils.md5(url));
        String jsonFile = null;
        // url is compared only with the base key names, so an En name such as skyEn falls through
        // to the default. For example, url sky on a non-Chinese locale gives skyEn, and the asset
        // read is json/ plus the md5 of skyEn.
        if (TextUtils.equals(url, StoragePaths.BACK_JSON_FILE)) {
            jsonFile = getBackJsonFile();
        } else if (TextUtils.equals(url, StoragePaths.STICKER_JSON_FILE)) {
            jsonFile = getStickerJsonFile();
        } else if (TextUtils.equals(url, TEMPLATE_JSON_FILE)) {
            jsonFile = getTemplateJsonFile();
        } else if (TextUtils.equals(url, SKY_JSON_FILE)) {
            jsonFile = getSkyJsonFile();
        } else if (TextUtils.equals(url, OUTLINE_JSON_FILE)) {
            jsonFile = getOutlineJsonFile();
        } else if (TextUtils.equals(url, FONT_JSON_FILE)) {
            jsonFile = getFontJsonFile();
        } else if (TextUtils.equals(url, VIDEO_CUTOUT_BG)) {
            jsonFile = getCutoutBgFile();
        } else if (TextUtils.equals(url, PORTRAIT_VIDEO_CUTOUT_BG)){
            jsonFile = getPortraitCutoutFile();
        }else {
            // Any other key falls back to the background config name.
            jsonFile = getBackJsonFile();
        }

        // Assets are looked up by hashed name under json/, so each bundled file must be stored
        // under the md5 of its locale-specific name.
        return ResourceUtils.readAssets2String("json/" + BitmapFileUtils.md5(jsonFile));
    }

    /**
     * Resolves path against BaseApplication.filesDir and creates any missing folders, without
     * checking whether mkdirs succeeded.
     */
    public static File getAppDir(String path) {
        File f = new File(BaseApplication.filesDir, path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static final String getOutlineJsonFile() {
        if (BaseApplication.isChinese()) {
            return OUTLINE_JSON_FILE;
        }
        return OUTLINE_JSON_FILE_EN;
    }

    public static final String getPortraitCutoutFile() {
        if (BaseApplication.isChinese()) {
            return PORTRAIT_VIDEO_CUTOUT_BG;
        }
        return PORTRAIT_VIDEO_CUTOUT_BG_EN;
    }

    public static File getPublicDir(String path) {
        File f = new File(Environment.getExternalStorageDirectory(),
                path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static final String getSkyJsonFile() {
        if (BaseApplication.isChinese()) {
            return SKY_JSON_FILE;
        }
        return SKY_JSON_FILE_EN;
    }

    public static final String getTemplateJsonFile() {
        if (BaseApplication.isChinese()) {
            return TEMPLATE_JSON_FILE;
        }
        return TEMPLATE_JSON_FILE_EN;

    }

    /**
     * Returns VIDEO_RESULT_ONE for templates and VIDEO_RESULT_TWO otherwise, inside the cache
     * folder; the folder itself is not created here, and a null cache folder throws
     * RuntimeException.
     */
    public static File getVideoResultDir(boolean isTemplate) {
        File f = StoragePaths.getCacheDir2();
        if (f != null) {
            if (isTemplate) {
                return new File(f, VIDEO_RESULT_ONE);
            } else {
                return new File(f, VIDEO_RESULT_TWO);
            }
        } else {
            throw new RuntimeException("Cache in Null");
        }
    }

}
