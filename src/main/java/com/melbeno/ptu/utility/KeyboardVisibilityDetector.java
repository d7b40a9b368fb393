/*
 * Detects the soft keyboard by comparing an observed view's height with the height of the window's
 * visible display frame on each global layout, then tells a listener about changes. A view must be
 * supplied, by constructor or setView, before startListening registers the layout listener;
 * stopListening removes it. The shown flag and last keyboard height persist between layouts, so
 * callbacks fire only when the state or height changes.
 */
package com.melbeno.ptu.utility;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityDetector {
    /**
     * Both callbacks receive the view height and the visible frame height; their difference is the
     * keyboard height.
     */
    public interface KeyboardVisibilityListener {
        /**
         * @param height     The height of the observed view
         */
        void onKeyboardShown(int height, int visibleHeight);
        /**
         * Fires only after a prior shown callback, never on the first layout.
         */
        void onKeyboardHidden(int height, int visibleHeight);
    }

    /**
     * Leaves view null, so startListening does nothing until setView is called.
     */
    public KeyboardVisibilityDetector(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public KeyboardVisibilityDetector setView(View view) {
        this.view = view;
        return this;
    }

    public KeyboardVisibilityDetector(View view, KeyboardVisibilityListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void startListening() {
        if (view == null) {
            return;
        }

        // The listener is created once and kept, so stopListening removes the same instance that
        // was added.
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = view.getHeight();
                    Rect r = new Rect();
                    view.getWindowVisibleDisplayFrame(r);
                    int realHeight = r.height();

                    // A zero height means the view has not been laid out yet, so the layout is
                    // skipped.
                    if (height == 0) {
                        return;
                    }

                    // Equal heights mean no keyboard; the hidden callback fires only if it was
                    // shown, and the stored height resets.
                    if (height == realHeight) {
                        if (keyboardShown) {
                            keyboardShown = false;
                            lastKeyboardHeight = 0;
                            listener.onKeyboardHidden(height, realHeight);
                        }

                    } else {
                        // For a view of 2000 and a visible frame of 1200 this is 800; a later
                        // layout with the same 800 returns early, while 900 fires shown again.
                        // Non-positive differences are ignored.
                        int keyboardHeight = height - realHeight;
                        if (keyboardHeight > 0) {
                            if (keyboardShown && keyboardHeight == lastKeyboardHeight) {
                                return;
                            }
                            keyboardShown = true;
                            lastKeyboardHeight = keyboardHeight;
                            listener.onKeyboardShown(height, realHeight);
                        }
                    }
                }
            };
        }

        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void stopListening() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    private View view;
    private KeyboardVisibilityListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Keyboard state remembered across layout passes to suppress repeated callbacks.
     */
    private boolean keyboardShown = false;
    private int lastKeyboardHeight = 0;
}
