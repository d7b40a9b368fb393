package com.melbeno.ptu.utility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;
import com.melbeno.ptu.event.BlendEvent;
import com.melbeno.ptu.event.ChooseEvent;
import com.melbeno.ptu.event.CutoutEvent;
import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.widget.EventBusUtils;

/**
 * Toasts, the loading overlays and event posting for the screens hosted by MainActivity.
 * <p>
 * Toasts use the one shared toast of {@link ToastUtils} and may be called from any thread.
 * The loading members post the MainEvent codes MainActivity answers with its overlays: 1010 shows
 * the load view and 1003 hides it, 1004/1005 show/hide the load view without mask, 1006/1007 the
 * progress wheel. Event codes overlap between event classes, so each member posts one class.
 */
public class ToastUtils2 {

    private static final int SHOW_LOAD_VIEW = MainEvent.SHOW_CUTOUT;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    // An app resource id carries its package id in the top byte; the event codes are small ints.
    private static boolean isResId(int value) {
        return (value >>> 24) != 0;
    }

    public static void showToast(@StringRes int resId) {
        runOnMain(() -> ToastUtils.showResToast(Utils.getApp(), resId, Toast.LENGTH_SHORT));
    }

    public static void showMessage(@StringRes int resId) {
        showToast(resId);
    }

    /**
     * A string resource id is shown as a toast; any other value is a MainEvent code and is posted.
     */
    public static void show(int value) {
        if (isResId(value)) {
            showToast(value);
        } else {
            postMainEvent(value);
        }
    }

    /**
     * Shows the last toast again, if there was one.
     */
    public static void showTip() {
        runOnMain(() -> {
            Toast toast = ToastUtils.getToast();
            if (toast != null) {
                toast.show();
            }
        });
    }

    public static void cancel() {
        runOnMain(() -> {
            Toast toast = ToastUtils.getToast();
            if (toast != null) {
                toast.cancel();
            }
        });
    }

    public static void postMainEvent(int code) {
        EventBusUtils.post(new MainEvent(code));
    }

    public static void showCode(int code) {
        postMainEvent(code);
    }

    public static void showVipHint(int code) {
        postMainEvent(code);
    }

    /**
     * Posts a BlendEvent: its only caller is a blend panel that cannot work on the chosen layer,
     * and 2014 there is BlendEvent.TOOL_CANCEL_SELECT.
     */
    public static void showError(int code) {
        EventBusUtils.post(new BlendEvent(code));
    }

    public static void postEvent(BlendEvent event) {
        EventBusUtils.post(event);
    }

    public static void sendEvent(int code) {
        EventBusUtils.post(new ChooseEvent(code));
    }

    public static void sendEvent(int code, Object value) {
        EventBusUtils.post(new ChooseEvent(code, value));
    }

    public static void post(int code, Object value) {
        sendEvent(code, value);
    }

    /**
     * result is the picked Uri, File or path, as ChooseFragment reads it.
     */
    public static void postResult(int code, Object result) {
        sendEvent(code, result);
    }

    public static void apply(int code, int tag, View view) {
        EventBusUtils.post(new CutoutEvent(code, tag, view));
    }

    public static void showLoading() {
        postMainEvent(SHOW_LOAD_VIEW);
    }

    public static void showLoading(String message) {
        EventBusUtils.post(new MainEvent(SHOW_LOAD_VIEW, message));
    }

    public static void hideLoading() {
        postMainEvent(MainEvent.HIDE_MAIN_LOAD_VIEW);
    }

    public static void dismissLoading() {
        hideLoading();
    }

    public static void hide() {
        hideLoading();
    }

    public static void dismiss() {
        hideLoading();
    }

    public static void clear() {
        hideLoading();
    }

    public static void prepareForPopup() {
        hideLoading();
    }

    public static void begin() {
        postMainEvent(MainEvent.SHOW_MAIN_LOAD_VIEW_NO_MASK);
    }

    public static void end() {
        postMainEvent(MainEvent.HIDE_MAIN_LOAD_VIEW_NO_MASK);
    }

    public static void showProgress() {
        postMainEvent(MainEvent.SHOW_MAIN_LOAD_PROGRESS_WHEEL);
    }

    public static void hideProgress() {
        postMainEvent(MainEvent.HIDE_MAIN_LOAD_PROGRESS_WHEEL);
    }
}
