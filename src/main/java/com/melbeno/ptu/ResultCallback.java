package com.melbeno.ptu;

import com.melbeno.ptu.utility.ImageChooserHelper;

/**
 * Both methods pass the view state as a plain int; this interface defines no range or constants
 * for it.
 */
public interface ResultCallback {
    /**
     * Callback for a changed view state
     *
     * @param newState new state for the view
     * @param hasFocus focus flag
     * @param callback image callback
     */
    void onStateChanged(int newState, boolean hasFocus,
            ImageChooserHelper.ImageCallback callback);

    /**
     * Callback for resetting the view state
     *
     * @param currentState current state for the view
     * @param hasFocus focus flag
     * @param callback image callback
     */
    void onStateReset(int currentState, boolean hasFocus,
            ImageChooserHelper.ImageCallback callback);
}
