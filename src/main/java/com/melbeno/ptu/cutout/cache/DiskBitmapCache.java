package com.melbeno.ptu.cutout.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.utility.BitmapFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps kept as PNG files under a folder of the app's cache directory, one file per key (named
 * by the key's md5, so any key is a valid name). Nothing is held open between calls.
 */
public class DiskBitmapCache {
    protected final File dir;

    public DiskBitmapCache(String dirName) throws IOException {
        dir = new File(BaseApplication.getContext().getCacheDir(), dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    /** The file name a key is stored under. */
    protected String name(String key) {
        return BitmapFileUtils.md5(key) + ".png";
    }

    private File file(String key) {
        return new File(dir, name(key));
    }

    /** The stored bitmap, mutable, or null when the key has none (or its file cannot be read). */
    public Bitmap get(String key) {
        File file = file(key);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath(), options) : null;
    }

    public Bitmap getAsBitmap(String key) {
        return get(key);
    }

    /** Stores the bitmap under the key, replacing an earlier one; false when it cannot be written. */
    public boolean put(String key, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    /** The number of stored bitmaps. */
    public int size() {
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }

    /** The bytes the stored bitmaps take on disk. */
    public long getSize() {
        long bytes = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                bytes += file.length();
            }
        }
        return bytes;
    }

    /** Nothing is held open (each entry is its own file), so there is nothing to flush. */
    public void close() throws IOException {
    }
}
