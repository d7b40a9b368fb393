/*
 * Shows centered toasts through one shared static Toast, so a new message replaces the one on
 * screen instead of queuing behind it. showMessage uses the application context and skips empty
 * text; showOnUiThread posts showMessage onto an activity's UI thread.
 */
package com.melbeno.ptu.utility;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.melbeno.ptu.BaseApplication;

public class ToastUtils {

    private static Toast toast = null;

    /**
     * Returns the most recent toast, or null if none has been shown.
     */
    public static Toast getToast() {
        if (toast != null) {
            return toast;
        }
        return null;
    }

    /**
     * Cancels any previous toast before creating a new one, so the old message disappears
     * immediately.
     */
    public static void showResToast(Context context, @StringRes int resId, int duration) {

        if (toast == null) {
            toast = Toast.makeText(context, resId, duration);
        } else {
            toast.cancel();
            toast = Toast.makeText(context, resId, duration);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public static void showTextToast(Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.cancel();
            toast = Toast.makeText(context, text, duration);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Reuses the existing toast by changing its text and duration; gravity is set only when the
     * toast is first created here, while the other show methods also center theirs.
     */
    private static void showShortToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showMessage(String message) {
        // TextUtils.isEmpty treats null and "" alike, so neither shows a toast.
        if (!TextUtils.isEmpty(message)) {
            showShortToast(BaseApplication.getContext(), message);
        }
    }

    public static void showOnUiThread(Activity activity, final String message) {
        // runOnUiThread runs the action at once if already on the UI thread, otherwise posts it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(message);
            }
        });
    }
}
