/*
 * Background task that writes a bitmap to a file according to a SaveInfo. On a worker thread it
 * can crop the image to its non-transparent bounds through JNI. For JPEG it paints the background
 * colour under the image, then saves into the album or sticker directory through ImageFileUtils2.
 * On the main thread, onPostExecute notifies the result listener on success and logs a message
 * either way. DebugUtils.begin in the constructor is matched by DebugUtils.end on both result
 * paths.
 */
package com.melbeno.ptu.ui.save;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

import com.melbeno.ptu.R;
import com.melbeno.ptu.jni.JniUtils;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.utils.DebugUtils;

import java.io.File;
import java.io.IOException;

public class SaveImageTask extends AsyncTask<String, Void, File> {

    private SaveInfo info;
    private Bitmap sourceBitmap;
    private SaveResultListener resultListener;

    /**
     * Package-private, so only classes in this package create the task. The bitmap is not copied.
     */
    SaveImageTask(SaveInfo info, Bitmap result) {
        DebugUtils.begin();
        this.sourceBitmap = result;
        this.info = info;
    }

    SaveImageTask setResultListener(SaveResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    @Override
    protected File doInBackground(String... params) {
        Bitmap result;
        if (info.isCutting()) {
            result = JniUtils.calculateAlphaBoundAndCut(sourceBitmap);
        } else {
            result = sourceBitmap;
        }
        // JPEG stores no alpha, so the image is drawn over a same-sized bitmap filled with
        // bgColor. Transparent areas then take that colour instead of whatever the encoder would
        // produce.
        if (info.isJpg()) {
            Bitmap resultWithBg = Bitmap.createBitmap(result.getWidth(), result.getHeight(), result.getConfig());
            // The canvas comes from a pool and is retargeted to the new bitmap with setBitmap
            // before drawing.
            Canvas canvas = CanvasPool.getCanvas();
            canvas.setBitmap(resultWithBg);
            canvas.drawColor(info.getBgColor());
            canvas.drawBitmap(result, 0, 0, null);
            result = resultWithBg;
        }
        // The album flag alone chooses between the camera and sticker directories. Draft saves,
        // which clear it, land in the sticker directory.
        File dir = info.isSaveAlbum() ? ImageFileUtils2.cameraDir : ImageFileUtils2.stickerDir;
        try {
            // An IOException is printed and turned into a null result, which onPostExecute reports
            // as a save error.
            return ImageFileUtils2.saveBitmap(result, dir, info.getSaveName(), info.isHighResolution(), info.isPng(), info.isSendBroadCast());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        // The listener is told only about a successful save and gets the type code from the
        // SaveInfo.
        if (file != null) {
            if (resultListener != null) {
                resultListener.onSaveFinished(file, info.getType());
            }
            if (info.isSaveAlbum()) {
                DebugUtils.logCode(2011);
            } else {
                DebugUtils.logMessage(R.string.label_save_stickers_success);
            }
            DebugUtils.end();
        } else {
            DebugUtils.logMessage(R.string.label_save_error);
            DebugUtils.end();
        }
    }
}
