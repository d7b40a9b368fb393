package com.melbeno.ptu.model;

/**
 * The server's answer to a payment check (subscription or one-time purchase): code 0 when it
 * found the purchase paid, with a message for the user.
 */
public class PayStatusModel extends BaseModel {
}
