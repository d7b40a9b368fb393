package com.norletor.photoerase.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.norletor.photoerase.edit3.OperationHistory;

/**
 * Makes the full-size edited image: applies the recorded edits (OperationHistory) to the picked
 * file decoded at full size, in the background, and reports it to the callback.
 */
public class BitmapProcessTask extends AsyncTask<Bitmap, Void, Object> {

    private ProcessCallback callback;

    public BitmapProcessTask setCallback(ProcessCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected Object doInBackground(Bitmap... bitmaps) {
        try {
            if (bitmaps.length == 0 || bitmaps[0] == null) {
                throw new IllegalArgumentException("no image to process");
            }
            return OperationHistory.getInstance().apply(bitmaps[0]);
        } catch (Exception | OutOfMemoryError e) {
            return e instanceof Exception ? e : new Exception(e);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback == null) {
            return;
        }
        if (result instanceof Bitmap) {
            callback.onSuccess((Bitmap) result);
        } else {
            callback.onFailure((Exception) result);
        }
    }
}
