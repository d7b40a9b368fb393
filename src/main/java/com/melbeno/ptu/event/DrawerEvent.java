/*
 * Drawer event with action codes 0 to 7. It carries either an ObjectEvent payload, read back as a
 * File or a Uri, or a source and target position pair.
 */
package com.melbeno.ptu.event;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.File;

public class DrawerEvent extends ObjectEvent {
    public final static int HIDE = 0;
    public final static int SHOW_BLEND = 1;
    public final static int REMOVE_FG = 2;
    public final static int SWAP_FG_LAYER = 3;
    public final static int SWAP_FG_BG_LAYER = 4;
    public final static int CLOSE_BLEND = 5;
    public final static int REPLACE_FG = 6;
    public final static int OPEN_DRAFT = 7;

    /**
     * Both positions are 0 unless the three-argument constructor or a setter sets them.
     */
    private int sourcePosition;
    private int targetPosition;

    public DrawerEvent(int what) {
        super(what);
    }

    public DrawerEvent(int what, @Nullable Object value) {
        super(what, value);
    }

    public DrawerEvent(int what, int sourcePosition, int targetPosition) {
        super(what);
        this.sourcePosition = sourcePosition;
        this.targetPosition = targetPosition;
    }

    /**
     * Returns the payload only when it is a File. A null payload, or one of another type such as a
     * Uri, gives null because instanceof is false for both; getUri below follows the same rule for
     * Uri.
     */
    public File getFile() {
        if (getObject() instanceof File) {
            return (File) getObject();
        } else {
            return null;
        }
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public Uri getUri() {
        if (getObject() instanceof Uri) {
            return (Uri) getObject();
        } else {
            return null;
        }
    }

    public void setSourcePosition(int sourcePosition) {
        this.sourcePosition = sourcePosition;
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }
}
