package com.norletor.photoerase.utils.opencv;

/**
 * Callbacks for loading OpenCV: manager install states come with a PackageInstallListener to act
 * on, and the final load status is reported separately.
 */
public interface OpenCVLoaderListener   {

    final static int STATUS_INSTALLING = 2;

    final static int STATUS_RETRY = 3;

    final static int STATUS_MARKET = 4;

    final static int	STATUS_SUCCESS = 0x00000000;

    final static int 		STATUS_FAILURE = 0x000000FF;

    /**
     * 管理器安装状态回调
     */
    void onManagerStatus(final int status, final PackageInstallListener callback);

    /**
     * 库初始化结果回调
     */
    void onLoadResult(final int status);
}
