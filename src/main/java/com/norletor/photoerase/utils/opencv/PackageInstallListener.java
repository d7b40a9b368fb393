package com.norletor.photoerase.utils.opencv;

/**
 * Lets the caller install, cancel or await the OpenCV manager package.
 */
public interface PackageInstallListener {
    final static int SUCCESS = 0;
    final static int INIT_FAILED = 1;

    public void install();

    public void cancel();

    public void waitInstall();

    /**
     * 获取OpenCV管理器软件包的名称
     */
    public String getPackageName();

}
