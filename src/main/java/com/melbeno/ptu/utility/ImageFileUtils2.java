package com.melbeno.ptu.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.utility.config.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes edited images as JPEG or PNG into the app's folders and shares them.
 * <p>
 * The flags of the save calls, in order: hasName (name is a display name: the format's extension
 * is added; otherwise name is the file's whole name), highRes (JPEG at full quality, else at
 * {@link #LOW_QUALITY}), png (PNG, else JPEG), broadcast (scan the file into the MediaStore so the
 * gallery shows it) and recycle (recycle the bitmap once written).
 */
public class ImageFileUtils2 {

    public static final int LOW_QUALITY = 80;

    /** Album saves: the public camera folder. */
    public static File cameraDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    /** Saves that do not go to the album: the custom stickers. */
    public static File stickerDir = new File(Environment.getExternalStorageDirectory(), StoragePaths.CUSTOM_STICKER_DIR);
    /** Working images of the editor. */
    public static File editDir = new File(StoragePaths.EDIT_DIR);


    public static File saveBitmapInternal(Bitmap bitmap, File dir, String name, boolean hasName, boolean highRes,
                                          boolean png, boolean broadcast, boolean recycle) throws IOException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IOException("no bitmap to save");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, hasName ? name + (png ? ".png" : ".jpg") : name);
        boolean written;
        try (OutputStream out = new FileOutputStream(file)) {
            written = bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    png || highRes ? 100 : LOW_QUALITY, out);
        }
        if (!written) {
            file.delete();
            throw new IOException("cannot encode " + file);
        }
        if (broadcast) {
            BitmapFileUtils.scanFile(BaseApplication.getContext(), file.getAbsolutePath());
        }
        if (recycle) {
            bitmap.recycle();
        }
        return file;
    }

    public static File saveBitmap(Bitmap bitmap, File dir, String name, boolean highRes, boolean png,
                                  boolean broadcast) throws IOException {
        return saveBitmapInternal(bitmap, dir, name, true, highRes, png, broadcast, false);
    }

    public static File saveBitmap(Bitmap bitmap, File dir, String name, boolean hasName, boolean highRes,
                                  boolean png, boolean broadcast, boolean recycle) throws IOException {
        return saveBitmapInternal(bitmap, dir, name, hasName, highRes, png, broadcast, recycle);
    }

    /**
     * Saves under the current time as its name and scans the file into the MediaStore.
     */
    public static File saveBitmapDefault(Bitmap bitmap, File dir, boolean highRes, boolean png) throws IOException {
        return saveBitmapInternal(bitmap, dir, String.valueOf(System.currentTimeMillis()), true, highRes, png, true, false);
    }

    /**
     * Sends file as an image through this app's FileProvider, to targetPackage when one is given,
     * with requestCode as the result code. type is the save type the file came from. Returns false
     * when targetPackage is not installed or nothing takes the intent.
     */
    public static boolean share(Activity activity, int type, int requestCode, String targetPackage, File file) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ImageChooserHelper.PROVIDER_SUFFIX, file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(file.getName().endsWith(".png") ? "image/png" : "image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!TextUtils.isEmpty(targetPackage)) {
            try {
                activity.getPackageManager().getPackageInfo(targetPackage, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            intent.setPackage(targetPackage);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
