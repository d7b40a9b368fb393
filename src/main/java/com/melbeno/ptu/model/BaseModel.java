package com.melbeno.ptu.model;

/**
 * What every reply of the maker's server carries: code 0 (or 1035) for success, else an error
 * code with its message in msg.
 */
public class BaseModel {
    public int code;
    public String msg;
}
