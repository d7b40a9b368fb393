/*
 * Event with code 1101 that keeps its mask Bitmap in its own field rather than in the ObjectEvent
 * payload, so getObject() returns null.
 */
package com.melbeno.ptu.event;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class ReplaceSkyEvent extends ObjectEvent {

    public final static int REPLACE_SKY_MASK = 1101;

    private Bitmap mask;

    public ReplaceSkyEvent(int what, @NonNull Bitmap mask) {
        super(what);
        this.mask = mask;
    }

    public Bitmap getMask() {
        return mask;
    }
}
