package com.melbeno.ptu.utility;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;

import androidx.core.content.FileProvider;

import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.AlertSheetAdapter;
import com.melbeno.ptu.base.BaseActivity;
import com.melbeno.ptu.dialog.ActionSheetDialog;
import com.melbeno.ptu.utility.config.Constants;
import com.melbeno.ptu.utility.config.StoragePaths;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Gets an image for the host activity: from the gallery, from the camera (the photo goes to a
 * MediaStore entry from Android 10 on, to a file in DCIM before), or cropped. Results come back
 * through the activity's onActivityResult to the matching member here and end at the activity's
 * {@link ImageCallback} with the request code the caller chose.
 */
public class ImageChooserHelper {
    /** blankj utilcode's FileProvider, declared by its library manifest. */
    static final String PROVIDER_SUFFIX = ".utilcode.provider";
    private static final Pair<File, Uri> NO_CAPTURE = new Pair<>(null, null);

    public interface ImageCallback {
        /**
         * @param type the request code the image was asked with
         * @return whether the image was taken
         */
        boolean onImageSelected(Uri imageFile, String imagePath, int type);
    }

    /** The camera's output: the file (when it has a path) and the Uri handed to the camera. */
    private Pair<File, Uri> pendingCapture = NO_CAPTURE;

    /**
     * @param host the activity whose onActivityResult hands the results back here
     */
    public ImageChooserHelper(Activity host) {
    }

    public void chooseImage(Activity activity, int requestCode) {
        pick(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*", requestCode);
    }

    public void chooseVideo(Activity activity, int requestCode) {
        pick(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*", requestCode);
    }

    private void pick(Activity activity, Uri collection, String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(collection, type);
        start(activity, intent, requestCode);
    }

    /**
     * Starts the camera for a photo, or for a video when {@code video} is set; the output place is
     * kept as the pending capture until the result arrives.
     */
    public void openCamera(Activity activity, int requestCode, boolean video) {
        clearPendingCapture(activity);
        String stamp = String.valueOf(System.currentTimeMillis());
        String name = (video ? "VID_" : "IMG_") + stamp + (video ? ".mp4" : ".jpg");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM + File.separator + Constants.DIR_KNOCKOUT);
                Uri uri = activity.getContentResolver().insert(video
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    LogUtil.log("openCamera: MediaStore gave no entry");
                    return;
                }
                String path = ImageFileUtils.resolveContentPath(activity, uri);
                pendingCapture = new Pair<>(path == null ? null : new File(path), uri);
            } else {
                File dir = new File(StoragePaths.DCIM_DIR);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, name);
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(activity, activity.getPackageName() + PROVIDER_SUFFIX, file)
                        : Uri.fromFile(file);
                pendingCapture = new Pair<>(file, uri);
            }
        } catch (Exception e) {
            LogUtil.log("openCamera failed: " + e);
            pendingCapture = NO_CAPTURE;
            return;
        }
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingCapture.second);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, intent, requestCode);
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtil.log("no activity for " + intent + ": " + e);
        }
    }

    /**
     * Never null; both parts are null when no capture is pending.
     */
    public Pair<File, Uri> getPendingCapture() {
        return pendingCapture;
    }

    /** Hands on the capture that was taken, so a later camera opening keeps it. */
    public Pair<File, Uri> takePendingCapture() {
        Pair<File, Uri> capture = pendingCapture;
        pendingCapture = NO_CAPTURE;
        return capture;
    }

    /**
     * Drops the pending capture and removes the empty entry or file made for it.
     */
    public void clearPendingCapture(Activity activity) {
        Pair<File, Uri> capture = pendingCapture;
        pendingCapture = NO_CAPTURE;
        try {
            if (capture.second != null && MediaStore.AUTHORITY.equals(capture.second.getAuthority())) {
                activity.getContentResolver().delete(capture.second, null, null);
            } else if (capture.first != null && capture.first.length() == 0) {
                capture.first.delete();
            }
        } catch (Exception e) {
            LogUtil.log("clearPendingCapture: " + e);
        }
    }

    /**
     * Result of a gallery pick (requestCode == galleryCode) or of the camera (any other code): the
     * image is offered for cropping, answered under cropCode.
     */
    public void onActivityResult(BaseActivity activity, int requestCode, int resultCode,
                                 int galleryCode, int cropCode, Intent data) {
        boolean gallery = requestCode == galleryCode;
        if (resultCode != Activity.RESULT_OK) {
            if (!gallery) {
                clearPendingCapture(activity);
            }
            return;
        }
        Uri uri = gallery ? (data == null ? null : data.getData()) : pendingCapture.second;
        if (!gallery) {
            pendingCapture = NO_CAPTURE;
        }
        if (uri == null) {
            return;
        }
        String path = ImageFileUtils.resolveContentPath(activity, uri);
        String name = path != null ? new File(path).getName() : uri.getLastPathSegment();
        File destFile = new File(StoragePaths.CROP_DIR,
                ImageFileUtils.generateUniqueFileName(StoragePaths.CROP_DIR, "crop-", name));
        showCropDialog(activity, uri, destFile, cropCode);
    }

    /**
     * Offers to crop the image into destFile or to use it as it is; either way the activity gets it
     * under cropCode (the crop through {@link #onCropResult}).
     */
    public void showCropDialog(BaseActivity activity, Uri uri, File destFile, int cropCode) {
        new ActionSheetDialog(activity, R.string.alert_image_operation_tag, R.string.alert_cancel,
                (dialog, which) -> {
                    dialog.dismiss();
                    if (which == 0) {
                        UCrop.Options options = new UCrop.Options();
                        options.setCompressionQuality(100);
                        UCrop.of(uri, Uri.fromFile(destFile)).withOptions(options).start(activity, cropCode);
                    } else {
                        activity.onImageSelected(uri, ImageFileUtils.getPathFromUri(activity, uri), cropCode);
                    }
                },
                new AlertSheetAdapter.AlertItem(Color.BLACK, R.string.alert_to_cut),
                new AlertSheetAdapter.AlertItem(Color.BLACK, R.string.alert_direct_use)).show();
    }

    /**
     * The cropper's answer: the cropped image goes to the activity under requestCode.
     */
    public void onCropResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri output = UCrop.getOutput(data);
            if (output != null) {
                activity.onImageSelected(output, ImageFileUtils.getPathFromUri(activity, output), requestCode);
            }
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            LogUtil.log("crop failed: " + UCrop.getError(data));
        }
    }
}
