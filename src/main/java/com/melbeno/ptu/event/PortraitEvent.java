/*
 * Event with code 1100 that carries a mask Bitmap and the isShowExternal flag together.
 */
package com.melbeno.ptu.event;

import android.graphics.Bitmap;

public class PortraitEvent extends BaseEvent{

    public final static int PORTRAIT_MASK = 1100;

    private Bitmap mask;
    private boolean isShowExternal;

    /**
     * With only the code, getMask() returns null and isShowExternal() returns false.
     */
    public PortraitEvent(int what) {
        super(what);
    }

    public PortraitEvent(int what, Bitmap mask, boolean isShowExternal) {
        super(what);
        this.mask = mask;
        this.isShowExternal = isShowExternal;
    }

    public Bitmap getMask() {
        return mask;
    }

    public boolean isShowExternal() {
        return isShowExternal;
    }

    public void setMask(Bitmap mask) {
        this.mask = mask;
    }

    public void setShowExternal(boolean showExternal) {
        this.isShowExternal = showExternal;
    }
}
