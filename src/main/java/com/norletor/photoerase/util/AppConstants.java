package com.norletor.photoerase.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.melbeno.ptu.utility.config.StoragePaths;

import java.io.File;

/**
 * Folders and names of the erase module. Saved images go to the app's DCIM folder and the
 * eraser's working files to its temp folder, both as the app's StoragePaths name them; stored
 * information goes to the app's own external files folder; the *_NAME values name the disk
 * caches.
 */
public class AppConstants {

    public static final String JPG_SUFFIX = ".jpg";
    public static final String PNG_SUFFIX = ".png";

    public static final File DCIM_IMAGE_DIR = new File(StoragePaths.DCIM_DIR);
    public static final String IMAGE_CACHE_DIR = StoragePaths.ERASE_TEMP_DIR;
    public static final String INFORMATION_DIR = appFilesDir("information");

    public static final String CACHE_DIR_NAME = "erase_cache";
    public static final String EFFECT_DIR_NAME = "erase_effect";
    public static final String FILTER_DIR_NAME = "erase_filter";
    // Key of the edited image in the CACHE_DIR_NAME cache, handed to the save screen.
    public static final String SAVE_DIR_NAME = "erase_save";

    /**
     * Whether saving may compress the image; the save screen turns it off.
     */
    public static boolean isCompressEnabled = true;

    private static String appFilesDir(String name) {
        Context context = Utils.getApp();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, name).getAbsolutePath();
    }
}
