/*
 * ObjectMessage that adds only type constants. Some codes share a value: CODE_1006_I and
 * CODE_1006_J are both 1006, and CODE_1004_I and CODE_1004_J are both 1004, so a receiver cannot
 * tell either pair apart by type.
 */
package com.norletor.photoerase.message;

import androidx.annotation.Nullable;

public class RenderMessage extends ObjectMessage {

    public RenderMessage(int type, @Nullable Object value) {
        super(type, value);
    }


    public static final int CODE_2001  = 2001;
    public static final int CODE_2002  = 2002;
    public static final int CODE_2003  = 2003;
    public static final int CODE_1001_I  = 1001;
    public static final int CODE_1002_I  = 1002;
    public static final int CODE_1003_I = 1003;
    public static final int CODE_1004_I = 1004;
    public static final int CODE_1005_I = 1005;
    public static final int CODE_1006_I = 1006;
    public static final int CODE_1006_J = 1006;
    public static final int CODE_1007_I = 1007;
    public static final int CODE_1008_I = 1008;
    public static final int CODE_1004_J = 1004;
    public static final int CODE_1009_I = 1009;

}
