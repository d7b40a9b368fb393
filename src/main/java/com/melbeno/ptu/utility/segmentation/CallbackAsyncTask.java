/*
 * Runs one ResultTask on AsyncTask's background thread and hands its result, possibly null, to a
 * Callback on the main thread through onPostExecute.
 */
package com.melbeno.ptu.utility.segmentation;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.melbeno.ptu.utility.callback.Callback;

public class CallbackAsyncTask<T> extends AsyncTask<ResultTask<T>, Void, T> {
    private Callback<T> callback;

    CallbackAsyncTask(@NonNull Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    @SafeVarargs
    protected final T doInBackground(ResultTask<T>... tasks) {
        T result = null;
        // Only the first task is run; any further arguments are ignored.
        ResultTask<T> target = tasks[0];
        if (target != null) {
            target.run();
            result = target.getResult();
        }

        return result;
    }

    @Override
    protected void onPostExecute(T t) {
        callback.onResult(t);
    }
}
