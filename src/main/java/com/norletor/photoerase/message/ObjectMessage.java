/*
 * Message2 that adds one untyped value, with typed getters that check its runtime class and return
 * null on any mismatch. Example: a value of Integer 5 gives 5 from getInteger and null from
 * getString.
 */
package com.norletor.photoerase.message;

import androidx.annotation.Nullable;

public class ObjectMessage extends Message2 {
    private Object value;

    public ObjectMessage(int type) {
        super(type);
    }

    public Integer getInteger() {
        if (value instanceof Integer)
            return (Integer) value;
        return null;
    }

    public Integer[] getIntegers() {
        if (value instanceof Integer[])
            return (Integer[]) value;
        return null;
    }

    public Object getValue() {
        return value;
    }

    public String getString() {
        if (value instanceof String)
            return (String) value;
        return null;
    }

    public ObjectMessage(int type, @Nullable Object value) {
        super(type);

        this.value = value;
    }
}
