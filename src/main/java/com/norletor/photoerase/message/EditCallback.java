/*
 * Message2 that carries only a type, with two named codes, 1001 and 1002, for it.
 */
package com.norletor.photoerase.message;

public class EditCallback extends Message2 {
    public static final int CODE_1001_H = 1001;
    public static final int CODE_1002_H = 1002;

    public EditCallback(int type) {
        super(type);
    }
}
