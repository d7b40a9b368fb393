/*
 * Fixed build constants for the app: release build, debugging off, package name.
 */
package com.norletor.photoerase;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.norletor.photoerase";
  public static final String BUILD_TYPE = "release";
}
