package com.norletor.photoerase.util;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Patches of removed objects, by operation name, kept for the operations of OperationHistory
 * until it is cleared.
 */
public class BitmapStore {

    private static BitmapStore instance;
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static synchronized BitmapStore getInstance() {
        if (instance == null) {
            instance = new BitmapStore();
        }
        return instance;
    }

    public synchronized void put(String name, Bitmap bitmap) {
        bitmaps.put(name, bitmap);
    }

    public void putBitmap(String name, Bitmap bitmap) {
        put(name, bitmap);
    }

    public synchronized Bitmap get(String name) {
        return bitmaps.get(name);
    }

    public synchronized void clear() {
        bitmaps.clear();
    }
}
