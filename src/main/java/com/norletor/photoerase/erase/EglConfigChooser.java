/*
 * Picks an EGL framebuffer configuration for an OpenGL ES 2 surface. chooseConfig first asks EGL
 * for every config that meets the loose configSpec minimum. findMatchingConfig then walks that
 * list and returns the first config whose depth and stencil sizes reach the constructor values and
 * whose red, green, blue and alpha sizes equal them exactly. Attribute reads go through
 * getConfigAttrib, which reuses one scratch array, so one instance should serve one thread at a
 * time.
 */
package com.norletor.photoerase.erase;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * Minimum bits per color channel for the first EGL query; the exact channel sizes are checked
     * later against the constructor values.
     */
    private static final int DEFAULT_CHANNEL_BITS = 4;
    /* The initial configuration specification.*/
    private static final int[] configSpec = {
            EGL10.EGL_RED_SIZE, DEFAULT_CHANNEL_BITS,
            EGL10.EGL_GREEN_SIZE, DEFAULT_CHANNEL_BITS,
            EGL10.EGL_BLUE_SIZE, DEFAULT_CHANNEL_BITS,
            EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */,
            EGL10.EGL_NONE
    };
    int redSize;
    int greenSize;
    int blueSize;
    int alphaSize;
    int depthSize;
    int stencilSize;
    private final int[] value = new int[1];

    EglConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
        redSize = r;
        greenSize = g;
        blueSize = b;
        alphaSize = a;
        depthSize = depth;
        stencilSize = stencil;
    }

    /**
     * Example: with (8, 8, 8, 0, 16, 0), a config with 24 depth bits, 8 stencil bits and RGB 8/8/8
     * with no alpha matches, while an 8/8/8/8 config is skipped because of its alpha. Returns null
     * when nothing fits.
     */
    private EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {

        for (EGLConfig config : configs) {
            int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, /*default=*/0);
            int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, /*default=*/0);
            if ((d >= depthSize) && (s >= stencilSize)) {
                int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                    return config;
                }
            }
        }
        return null;
    }

    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {

        if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
            return value[0];
        }
        return defaultValue;
    }
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

        // Get the number of minimally matching EGL configurations
        int[] num_config = new int[1];
        // A null array with size 0 only fills in the count, so the array below can be sized
        // exactly.
        egl.eglChooseConfig(display, configSpec, null, 0, num_config);

        int numConfigs = num_config[0];

        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }

        // Allocate then read the array of minimally matching EGL configs
        EGLConfig[] configs = new EGLConfig[numConfigs];
        egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);

        // Now return the "best" one
        return findMatchingConfig(egl, display, configs);
    }

}
