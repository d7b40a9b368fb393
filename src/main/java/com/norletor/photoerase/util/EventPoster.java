package com.norletor.photoerase.util;

import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.utility.ToastUtils2;
import com.norletor.photoerase.message.EditEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Bus traffic of the erase editor. Its two fragments receive EditEvents (1001 redraw, 1002/1003
 * show/hide the Go button, 1004 undo/redo state, 1023 refresh the tool); toasts, the loading
 * overlays and the rate dialog go to MainActivity, which hosts the editor, as MainEvents.
 */
public class EventPoster {

    /**
     * Registers the fragment's @Subscribe methods with the bus and keeps it as a sticky event
     * until removeSticky.
     */
    public static void postSticky(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
        bus.postSticky(subscriber);
    }

    public static void removeSticky(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        bus.removeStickyEvent(subscriber);
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void postCode(int code) {
        EventBus.getDefault().post(new EditEvent(code));
    }

    /**
     * The undo/redo state (1004) with the tool's stroke lists; null lists leave it to the history
     * stacks.
     */
    public static void postPhotoLists(List<PathStroke> undoStrokes, List<PathStroke> redoStrokes) {
        EventBus.getDefault().post(new EditEvent(1004, undoStrokes, redoStrokes));
    }

    /**
     * Shows the string resId as a toast (MainEvent 1000); code tells a result (1000) from an error
     * (1002), which show alike.
     */
    public static void postValuePair(int code, int resId) {
        EventBus.getDefault().post(new MainEvent(MainEvent.SHOW_TOAST, resId));
    }

    /**
     * Blocks the screen with the loading overlay while an edit is processed; postRemove ends it.
     */
    public static void postStop() {
        ToastUtils2.showLoading();
    }

    public static void postRemove() {
        ToastUtils2.hideLoading();
    }

    /**
     * Ends the loading overlay when the image has loaded (progress 100) or failed to.
     */
    public static void postRefreshIndex(int progress) {
        if (progress >= 100) {
            ToastUtils2.hideLoading();
        }
    }

    /**
     * Shows the loading overlay without mask while a render or a save runs; postRefresh ends it.
     */
    public static void postStart() {
        ToastUtils2.begin();
    }

    /**
     * Ends postStart's overlay and has the current tool refresh (1023).
     */
    public static void postRefresh() {
        ToastUtils2.end();
        postCode(1023);
    }

    public static void postReset() {
        ToastUtils2.end();
    }

    /**
     * Asks MainActivity for the rate dialog (MainEvent 2011).
     */
    public static void postClear() {
        ToastUtils2.showCode(MainEvent.SHOW_RATE_DIALOG);
    }
}
