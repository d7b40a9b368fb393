package com.melbeno.ptu;

/**
 * Automatic file based on the build variant (i.e. flavor).
 *
 */
public final class BuildConfig {

    public static final String FLAVOR = "freeChinaHuawei";

    public static final String APPLICATION_ID = "com.melbeno.ptu";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 103;
    public static final String VERSION_NAME = "2.0.0";
    public static final String FLAVOR_FREE = "free";
    public static final String FLAVOR_CHINA = "china";
    public static final String FLAVOR_HUAWEI = "huawei";
}
