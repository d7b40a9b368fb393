/*
 * Holds a single public int constant, value, fixed at zero.
 */
package com.melbeno.ptu;

public class Defaults {

    public static final int value = 0;
}
