/*
 * Holds a single-space string and the retouch folder path under external storage.
 */
package com.norletor.photoerase.copy;

import android.os.Environment;

public class StoragePaths {
    public static String SPACE = " ";
    public static final String RETOUCH_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/retouch";

}
