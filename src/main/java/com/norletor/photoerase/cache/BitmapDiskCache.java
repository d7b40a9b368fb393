package com.norletor.photoerase.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norletor.photoerase.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps kept as PNG files by key in a folder of the app's cache folder. Without a name the
 * folder is the editor's history of snapshots.
 */
public class BitmapDiskCache {

    private static final String HISTORY_DIR_NAME = "erase_history";

    private final File dir;

    public BitmapDiskCache() throws IOException {
        this(HISTORY_DIR_NAME);
    }

    public BitmapDiskCache(String name) throws IOException {
        File cacheFolder = BaseApp.getCacheFolder();
        if (cacheFolder == null) {
            throw new IOException("no cache folder");
        }
        dir = new File(cacheFolder, name);
    }

    private File file(String key) {
        return new File(dir, key);
    }

    /** Writes bitmap under key; false when it cannot be written. */
    public boolean putBitmap(String key, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file(key))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean saveBitmap(String key, Bitmap bitmap) {
        return putBitmap(key, bitmap);
    }

    /** The bitmap kept under key, mutable, or null. */
    public Bitmap getBitmap(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public Bitmap load(String key) {
        return getBitmap(key);
    }

    /** Removes every kept bitmap. */
    public void delete() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }
}
