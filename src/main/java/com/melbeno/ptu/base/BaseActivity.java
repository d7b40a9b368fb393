/*
 * Base activity that routes image, video and camera picks through one ImageChooserHelper: a
 * request method stores the caller's callback and starts the picker, and the result comes back
 * either through onImageSelected or, for request code 10, through onActivityResult, both
 * forwarding to that stored callback. The helper is created in onCreate, so requests must come
 * after it.
 */
package com.melbeno.ptu.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.melbeno.ptu.utility.ImageChooserHelper;
import com.melbeno.ptu.utility.ImageFileUtils;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.ResultCallback;
import com.melbeno.ptu.widget.EventBusUtils;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends SupportActivity implements ResultCallback,
        ImageChooserHelper.ImageCallback {
    public static final int REQUEST_CHOOSE_IMAGE = 10;
    /**
     * Static and not final, so any assignment changes it for every activity; it is built once when
     * the class loads.
     */
    public static       String CACHE_PATH =
            Environment.getExternalStorageDirectory() + "/DCIM/cache";

    public ImageChooserHelper imagePicker;
    private ImageChooserHelper.ImageCallback callback;

    @Override
    public void onStateChanged(int requestType, boolean blendImage, ImageChooserHelper.ImageCallback callback) {
        // Only the latest callback is kept, so a second request made before the first returns
        // sends the first result to the new caller.
        this.callback = callback;
        if (blendImage)
            imagePicker.chooseVideo(this, requestType);
        else
            imagePicker.chooseImage(this, requestType);
    }

    @Override
    public void onStateReset(int requestType, boolean blendImage, ImageChooserHelper.ImageCallback callback) {
        this.callback = callback;
        imagePicker.openCamera(this, requestType, blendImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CHOOSE_IMAGE) {
            if (RESULT_OK == resultCode) {
                if (null != imagePicker) {
                    // The URI is read from the second element of the helper's pending capture
                    // rather than from the result intent.
                    Uri imageUri = (Uri) imagePicker.getPendingCapture().second;
                    if (imageUri != null && callback != null) {
                        callback.onImageSelected(imageUri, ImageFileUtils.getPathFromUri(this, imageUri), 0);
                    }
                }
            } else {
                if (callback != null) {
                    // A cancelled or failed result still calls back with a null URI and path so
                    // the caller can tell the pick ended.
                    callback.onImageSelected(null, null, 0);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        imagePicker = new ImageChooserHelper(this);
    }

    @Override
    public boolean onImageSelected(Uri imageFile, String imagePath, int type) {
        LogUtil.log("baseactivity====chooseImageOnPath===");
        if (callback != null) {
            callback.onImageSelected(imageFile, imagePath, type);
            // Returns false when no request has stored a callback, meaning the selection was not
            // handled.
            return true;
        }
        return false;
    }

    @Subscribe
    public void unRegister() {
        EventBusUtils.unregister(this);
    }
}
