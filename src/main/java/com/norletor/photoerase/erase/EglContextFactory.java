/*
 * Creates and destroys the EGL context for the GL view, asking for an OpenGL ES 2 client and
 * sharing with no other context.
 */
package com.norletor.photoerase.erase;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class EglContextFactory implements GLSurfaceView.EGLContextFactory {
    EglContextFactory() {
        Log.e("test_", "ContextFactory");
    }
    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        GlUtils.checkEglError("Before eglCreateContext", egl);
        // EGL14 constants are plain ints, so they can form the attribute list for the EGL10 call;
        // the list must end with EGL_NONE.
        int[] attrList = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrList);
        GlUtils.checkEglError("After eglCreateContext", egl);
        return context;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
