package com.norletor.photoerase.utils.opencv;

import android.graphics.Bitmap;
import android.util.Log;

import com.melbeno.ptu.jni.JniUtils;
import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.util.LogHelper;

public class OpenCVUtils {

    private static OpenCVUtils instance;

    private OpenCVLoaderCallback loaderCallback;

    private boolean isLoaded = false;

    private int maxRetries = 3;

    public static native Bitmap changeImage(Bitmap bitmap, Bitmap maskBitmap);

    // 获取边框
    /**
     * The frame of the bitmap's drawn (not fully transparent) pixels, as the corners top-left,
     * top-right, bottom-right, bottom-left: their four x values, then their four y values (so 0
     * is left, 2 right, 5 top, 7 bottom; right and bottom lie just past the last pixel). All -1
     * when nothing is drawn.
     */
    public static int[] getBorderToBitmap(Bitmap bitmap) {
        // The app's alpha bound: right-bottom, left-bottom, left-top, right-top, all 0 when empty.
        int[] bound = JniUtils.createArrayMethod(bitmap);
        if (bound[0] == 0) {
            return new int[]{-1, -1, -1, -1, -1, -1, -1, -1};
        }
        int left = bound[2], top = bound[7], right = bound[0], bottom = bound[1];
        return new int[]{left, right, right, left, top, top, bottom, bottom};
    }

    public static native int changeImageToVideo(byte[] data,int w,int h);

    public static native void changeVideoConfig(Bitmap bitmap,int x,int y,int w,int h,int r,int g,int b,int alpha,int n);

    public OpenCVUtils() {
        loaderCallback = new OpenCVLoaderCallback(BaseApp.getAppContext()) {
            @Override
            public void onLoadResult(int loadResult) {
                switch (loadResult) {
                    case OpenCVLoaderListener.STATUS_SUCCESS:
                        // OpenCV成功加载
                        Log.i("test_","成功加载");
                        LogHelper.testLog("load-opencv:","OpenCV成功加载");
                        break;
                    default:
                        LogHelper.testLog("load-opencv:","OpenCV加载失败");
                        break;
                }
            }
        };

        // 优先使用包内的OpenCV库，找不到时通过OpenCV Manager初始化
        try {
            if (!OpenCVInitHelper.isInternalLibraryAvailable()) {
                LogHelper.testLog("load-opencv:","Internal OpenCV library not found. Using OpenCV Manager for initialization");
                OpenCVInitHelper.initWithManager("3.4.1", BaseApp.getAppContext(), loaderCallback);
            } else {
                LogHelper.testLog("load-opencv:","OpenCV library found inside package. Using it!");
                // With the bundled library present, success is reported directly and the manager
                // is never involved.
                loaderCallback.onLoadResult(OpenCVLoaderListener.STATUS_SUCCESS);
            }
        } catch (Exception e) {
            // A failed load is only printed; the constructor still completes.
            e.printStackTrace();
        }
    }

    /**
     * The first call builds the instance, which runs the OpenCV load check in the constructor;
     * later calls reuse it.
     */
    public static OpenCVUtils getInstance() {
        if (instance == null) {
            instance = new OpenCVUtils();
        }

        return instance;
    }

    /**
     * Widens without sign extension: (byte)-1 gives 255.
     */
    public int toUnsignedByte(byte b) {
        return b & 0xFF;
    }

    /**
     * (short)-1 gives 65535.
     */
    public int toUnsignedShort(short s) {
        return s & 0xFFFF;
    }

    /**
     * -1 gives 4294967295.
     */
    public long toUnsignedInt(int i) {
        return i & 0xFFFFFFFFL;
    }

}
