package com.norletor.photoerase.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.melbeno.ptu.utility.BitmapFileUtils;
import com.norletor.photoerase.BaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
        BitmapFileUtils.scanFile(context != null ? context : BaseApp.getAppContext(), file.getAbsolutePath());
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
        return BitmapFileUtils.readFileFromDir(dir, name);
    }

    public static Boolean writeString(String dir, String name, String text) {
        return BitmapFileUtils.writeStringToFile(dir, name, text);
    }
}
