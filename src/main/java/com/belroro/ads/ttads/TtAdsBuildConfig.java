/*
 * Build constants for this ads library: release build type, debug off, and its package name.
 */
package com.belroro.ads.ttads;

public final class TtAdsBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.belroro.ads.ttads";
    public static final String BUILD_TYPE = "release";
}
