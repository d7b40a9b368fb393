/*
 * ObjectMessage that can also carry a float scale beside the inherited type and value. Its
 * constructors store an int or a String as the value, or null for the type-only one. Only the
 * constructor that takes a float sets scale; otherwise scale stays 0 until setScale is called.
 */
package com.norletor.photoerase.message;

public class FloatMessage extends ObjectMessage {
    public FloatMessage(int type) {
        super(type, null);
    }

    public static final int CODE_1000_F=1000;
    public static final int CODE_0=0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_1001_F=1001;



    private float scale;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public FloatMessage(int type, String val) {
        super(type, val);
    }
    public FloatMessage(int type, int val) {
        super(type, val);
    }
    public FloatMessage(int type, int val,String name) {
        super(type, val);
    }
    /**
     * The int is boxed into the inherited value and the float goes to scale.
     */
    public FloatMessage(int type, int val, float scale) {
        super(type, val);
        this.scale = scale;
    }

}
