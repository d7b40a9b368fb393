package com.norletor.photoerase.erase;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.khronos.egl.EGL10;

/**
 * Small GL helpers.
 */
public class GlUtils {
    /**
     * Drains the pending EGL error codes of the calling thread.
     */
    public static void checkEglError(String msg, EGL10 egl) {
        // Spins until eglGetError reports EGL_SUCCESS, clearing every queued error code.
        while (egl.eglGetError() != EGL10.EGL_SUCCESS) {

        }
    }

    /**
     * Integer division rounded up.
     */
    static int divideRoundUp(int dividend, int divisor) {
        // Example: 10 and 4 give 3. The sum overflows when the dividend is near Integer.MAX_VALUE.
        return (dividend + divisor - 1) / divisor;
    }

    /**
     * Reads a raw resource as text, each line ended by a newline.
     * Reading goes on after an IOException.
     */
    static String readRawResource(int resourceId, Context activityContext) {
        InputStream inputStream = activityContext.getResources().openRawResource(resourceId);

        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        String read;
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                try {
                    while ((read = in.readLine()) != null) {
                        sb.append(read).append("\n");
                    }
                    // An empty resource gives "".
                    return sb.substring(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
