/*
 * Holds bitmaps in an in-memory queue and, once the queue grows past a limit, writes the oldest
 * ones as WEBP files into a dot-prefixed folder under the app's files directory, keeping only
 * their file names. put trims and then appends at the tail. acquire takes the newest entry from
 * the tail, moves it to the in-use list and returns its bitmap, decoding it back from disk if it
 * had been spilled. Spilled entries stay in the queue, so its size still counts them.
 */
package com.melbeno.ptu.events;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melbeno.ptu.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

public class BitmapCache {
    private File cacheDir;
    private String directoryName;
    private int maxSize;
    private Deque<CacheEntry> cached;
    private Deque<CacheEntry> inUse;

    public BitmapCache(String name, int maxSize) {
        directoryName = name;
        cached = new LinkedList<>();
        inUse = new LinkedList<>();
        this.maxSize = maxSize;

        File dir = BaseApplication.getContext().getFilesDir();
        cacheDir = new File(dir, "." + directoryName);
        // mkdir returns false when the folder already exists, so the isDirectory check keeps an
        // existing folder; only when both fail are files written straight into the files
        // directory.
        if (!cacheDir.mkdir() && !cacheDir.isDirectory()) {
            cacheDir = dir;
            // if failed to create folder, we will use default files dir as last choice of cacheDir
        }
    }

    private void trimToSize() {
        int size = cached.size();
        if (size < maxSize)
            return;
        // Spills from the oldest end, e.g. maxSize 3 with 5 queued spills the first 2; entries
        // already on disk only drop any bitmap decoded since.
        int forceSpill = size - maxSize;
        Iterator<CacheEntry> it = cached.iterator();
        while (forceSpill > 0) {
            it.next().spillToDisk();
            forceSpill--;
        }
    }

    public Bitmap acquire() {
        if (cached.isEmpty())
            return null;

        CacheEntry entry = cached.pollLast();
        inUse.addFirst(entry);

        return entry.getBitmap();
    }

    public int put(Bitmap bitmap) {
        trimToSize();
        cached.addLast(new CacheEntry(bitmap, null));
        return cached.size();
    }

    private class CacheEntry {
        private Bitmap bitmap;
        private String fileName;

        CacheEntry(Bitmap bitmap, String fileName) {
            this.bitmap = bitmap;
            this.fileName = fileName;
        }

        Bitmap getBitmap() {
            // Decodes a spilled entry lazily and keeps the result, so later calls skip the file
            // read.
            if (bitmap == null && fileName != null)
                bitmap = BitmapFactory.decodeFile(cacheDir + File.separator + fileName);
            return bitmap;
        }

        String getFileName() {
            return fileName;
        }

        void spillToDisk() {
            if (fileName == null) {
                // Names come from the current time; on a write failure the name is cleared so the
                // entry keeps its bitmap in memory and is tried again on the next trim.
                fileName = String.valueOf(System.currentTimeMillis()) + ".webp";
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(new File(cacheDir, fileName));
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fos);
                    bitmap = null;
                    return;
                } catch (Exception e) {
                    fileName = null;
                } finally {
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            } else if (bitmap != null) {
                bitmap = null;
            }
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
