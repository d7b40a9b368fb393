/*
 * IOException that holds a server error code and message. The message is kept in its own msg field
 * and not passed to IOException, so getMessage() returns null and getMsg() must be used instead.
 */
package com.melbeno.ptu.network.error;

import java.io.IOException;

public class ApiException2 extends IOException {
    private int code;
    private String msg;


    public ApiException2(String msg, int errorCode) {
        this.msg = msg;
        this.code = errorCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
