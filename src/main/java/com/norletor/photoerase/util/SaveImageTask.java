/*
 * Saves a Bitmap, or copies a File or path String, off the main thread through FileUtils, using
 * the directory, name, format and quality set by the chained setters before execute. Defaults are
 * JPEG at quality 100, a millisecond-timestamp name with the JPG suffix, the DCIM image directory
 * and adding to the gallery. onPostExecute posts a message event, hands the SaveCallback the
 * expected output File or the caught exception, and posts a refresh event.
 */
package com.norletor.photoerase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norletor.photoerase.R;

import java.io.File;

public class SaveImageTask extends AsyncTask<Object, Void, Boolean> {
    private Context context;
    private SaveCallback listener;
    private Exception failure;
    private int successResId = R.string.save_success;
    private String fileSuffix = AppConstants.JPG_SUFFIX;
    /**
     * Built at construction; every suffix setter rebuilds it, so setFileName must be called after
     * them to take effect.
     */
    private String fileName = System.currentTimeMillis() + fileSuffix;
    private String directory = AppConstants.DCIM_IMAGE_DIR.getAbsolutePath();
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private boolean addToGallery = true;
    private int quality = 100;

    public SaveImageTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Object... objects) {
        Boolean result = Boolean.FALSE;
        try {
            // Only the first argument is used; any other type leaves the result false.
            if (objects[0] instanceof Bitmap) {
                if (directory != null && format != null)
                    result = FileUtils.saveBitmap(context, (Bitmap) objects[0], directory, fileName, addToGallery, quality, format);
                else {
                    // Clearing directory makes onPostExecute report the default DCIM path for the
                    // file.
                    directory = null;
                    result = FileUtils.saveBitmapToDefaultDir(context, (Bitmap) objects[0], fileName);
                }
            } else if (objects[0] instanceof File) {
                // Copies do not pass format or quality.
                result = FileUtils.copyFile(context, ((File) objects[0]).getAbsolutePath(), directory, fileName, addToGallery);
            } else if (objects[0] instanceof String) {
                result = FileUtils.copyFile(context, (String) objects[0], directory, fileName, addToGallery);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logError(e);
            // onPostExecute reports it, with the failure message.
            failure = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (aBoolean) {
            EventPoster.postValuePair(1000, successResId);
            if (listener != null) {
                // The reported File is rebuilt from directory and fileName, not returned by
                // FileUtils.
                listener.onSuccess(new File(directory == null ? AppConstants.DCIM_IMAGE_DIR.getAbsolutePath() : directory, fileName));
            }
            if (!new com.melbeno.ptu.utils.AppPreferences().isRateApp()) {
                EventPoster.postClear();
            }
        } else {
            EventPoster.postValuePair(1000, R.string.save_failed);
            if (listener != null) {
                // failure is null when FileUtils returned false without throwing.
                listener.onFailure(failure);
            }
        }
        EventPoster.postRefresh();
    }

    public SaveImageTask setListener(SaveCallback listener) {
        this.listener = listener;
        return this;
    }

    public SaveImageTask setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public SaveImageTask setSuffixAndFormat(String suffix, Bitmap.CompressFormat format) {
        this.format = format;
        this.directory = this.directory;
        if (suffix != null) {
            this.fileSuffix = suffix;
        }
        this.fileName = System.currentTimeMillis() + fileSuffix;
        return this;
    }

    /**
     * A null directory or format sends doInBackground to the default-directory save; a null suffix
     * keeps the previous one.
     */
    public SaveImageTask setDirectoryAndSuffix(String directory, String suffix, Bitmap.CompressFormat format) {
        this.format = format;
        this.directory = directory;
        if (suffix != null) {
            this.fileSuffix = suffix;
        }
        this.fileName = System.currentTimeMillis() + fileSuffix;
        return this;
    }

    public SaveImageTask setDirectoryPathAndSuffix(String path, String fileName, String suffix, Bitmap.CompressFormat format) {
        this.format = format;
        this.directory = path;
        if (suffix != null) {
            this.fileSuffix = suffix;
        }
        // Uses the given name plus suffix with no timestamp, e.g. "photo" and ".png" give
        // "photo.png".
        this.fileName = TextUtils.concat(fileName, this.fileSuffix).toString();
        return this;
    }

    public SaveImageTask setQualitySuffixFormat(int quality, String suffix, Bitmap.CompressFormat format) {
        this.quality = quality;
        this.format = format;
        this.directory = this.directory;
        if (suffix != null) {
            this.fileSuffix = suffix;
        }
        // JPEG names also carry the quality, e.g. quality 80 and suffix ".jpg" give
        // "<millis>_80.jpg".
        if (format == Bitmap.CompressFormat.JPEG) {
            this.fileName = System.currentTimeMillis() + "_" + quality + fileSuffix;
        } else {
            this.fileName = System.currentTimeMillis() + fileSuffix;
        }
        return this;
    }

    public SaveImageTask setAddToGallery(boolean value) {
        this.addToGallery = value;
        return this;
    }

    public SaveImageTask setSuccessResId(int successResId) {
        this.successResId = successResId;
        return this;
    }
}
