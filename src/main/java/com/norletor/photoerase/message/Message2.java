/*
 * Base message that holds one int type, set in the constructor and changeable later through
 * setType.
 */
package com.norletor.photoerase.message;

public class Message2 {

    private int type;

    public Message2(int type) {
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
