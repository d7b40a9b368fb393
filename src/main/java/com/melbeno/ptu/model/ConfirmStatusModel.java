package com.melbeno.ptu.model;

/**
 * The server's answer when a paid one-time purchase is confirmed (delivered) on its side.
 */
public class ConfirmStatusModel extends BaseModel {
}
