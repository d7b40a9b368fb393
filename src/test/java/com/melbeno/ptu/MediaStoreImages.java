package com.melbeno.ptu;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Puts pictures into the device's MediaStore the way a camera app does (an entry, then the bytes
 * written through its Uri), for the album and the camera to find.
 */
public final class MediaStoreImages {
    private MediaStoreImages() {
    }

    /** A PNG of one colour in folder relativePath; returns its Uri. */
    public static Uri insert(Context context, String relativePath, String name, int width, int height, int color)
            throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return insert(context, relativePath, name, bitmap);
    }

    /** A PNG of the picture in folder relativePath; returns its Uri. */
    public static Uri insert(Context context, String relativePath, String name, Bitmap picture) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    /** Writes a PNG of one colour through uri, as a camera writes its photo to EXTRA_OUTPUT. */
    public static void write(ContentResolver resolver, Uri uri, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The file behind a MediaStore Uri. */
    public static String path(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
