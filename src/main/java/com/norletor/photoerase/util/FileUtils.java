package com.norletor.photoerase.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.norletor.photoerase.BaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files of the erase module: saving images (into the gallery's folder), copying, text files.
 */
public class FileUtils {

    /**
     * Writes bitmap as dir/name in format and quality; when addToGallery, the media scanner is
     * told of the file. False when it cannot be written.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String dir, String name, boolean addToGallery,
                                     int quality, Bitmap.CompressFormat format) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, name);
        boolean written;
        try (OutputStream out = new FileOutputStream(file)) {
            written = bitmap.compress(format, quality, out);
        } catch (IOException e) {
            LogHelper.logError(e);
            return false;
        }
        if (written && addToGallery) {
            scan(context, file);
        }
        return written;
    }

    /** Saves a JPEG of quality 100 into the gallery's folder. */
    public static boolean saveBitmapToDefaultDir(Context context, Bitmap bitmap, String name) {
        return saveBitmap(context, bitmap, AppConstants.DCIM_IMAGE_DIR.getAbsolutePath(), name, true, 100,
                Bitmap.CompressFormat.JPEG);
    }

    /** Copies the file at path to dir/name. */
    public static boolean copyFile(Context context, String path, String dir, String name, boolean addToGallery) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, name);
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            LogHelper.logError(e);
            return false;
        }
        if (addToGallery) {
            scan(context, file);
        }
        return true;
    }

    private static void scan(Context context, File file) {
        Context target = context != null ? context : BaseApp.getAppContext();
        target.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** The folder at path, created if needed. */
    public static File getExternalDir(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The text of dir/name, or "" when there is none. */
    public static String readString(String dir, String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            return new String(bytes, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogHelper.logError(e);
            return "";
        }
    }

    public static Boolean writeString(String dir, String name, String text) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            LogHelper.logError(e);
            return false;
        }
    }
}
