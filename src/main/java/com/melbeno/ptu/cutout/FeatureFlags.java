/*
 * Holds two mutable static switches, cutoutEnabled and blendEnabled, both starting true.
 */
package com.melbeno.ptu.cutout;

public class FeatureFlags {
    public static boolean cutoutEnabled =true;
    public static boolean blendEnabled =true;

}
