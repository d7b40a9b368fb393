package com.norletor.photoerase.cache;

import android.graphics.Bitmap;

import com.melbeno.ptu.cutout.cache.DiskBitmapCache;

import java.io.File;
import java.io.IOException;

/**
 * The erase module's names for {@link DiskBitmapCache}: files are named by the key itself. Without
 * a name the folder is the editor's history of snapshots.
 */
public class BitmapDiskCache extends DiskBitmapCache {

    private static final String HISTORY_DIR_NAME = "erase_history";

    public BitmapDiskCache() throws IOException {
        this(HISTORY_DIR_NAME);
    }

    public BitmapDiskCache(String name) throws IOException {
        super(name);
    }

    @Override
    protected String name(String key) {
        return key;
    }

    public boolean putBitmap(String key, Bitmap bitmap) {
        return put(key, bitmap);
    }

    public boolean saveBitmap(String key, Bitmap bitmap) {
        return put(key, bitmap);
    }

    public Bitmap getBitmap(String key) {
        return get(key);
    }

    public Bitmap load(String key) {
        return get(key);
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
