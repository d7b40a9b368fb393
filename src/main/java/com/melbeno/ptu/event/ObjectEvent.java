/*
 * Package-private base for events that carry one untyped payload next to the action code. The
 * typed getters return the payload only when it has the requested type, and return null otherwise,
 * including for a null payload.
 */
package com.melbeno.ptu.event;

import androidx.annotation.Nullable;

import java.io.File;

class ObjectEvent extends BaseEvent {

    private Object object;

    public ObjectEvent(int what) {
        super(what);
    }

    public ObjectEvent(int what, @Nullable Object value) {
        super(what);
        this.object = value;
    }

    public Integer getInt() {
        if (object != null && object instanceof Integer) {
            return (Integer) object;
        } else {
            return null;
        }
    }

    /**
     * Only an Integer[] matches; an int[] payload fails the instanceof check and gives null. The
     * stored array is returned, not a copy.
     */
    public Integer[] getInts() {
        if (object != null && object instanceof Integer[]) {
            return (Integer[])object;
        }else {
            return null;
        }
    }

    public Object getObject() {
        return object;
    }


    public String getString() {
        if (object != null && object instanceof String) {
            return (String) object;
        } else {
            return null;
        }
    }

    public File getValueToFile() {
        if (object != null && object instanceof File) {
            return (File) object;
        } else {
            return null;
        }
    }
}
