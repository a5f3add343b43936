/*
 * Drives the EGL10 lifecycle for a GameSurfaceView. start initializes the default display, asks
 * the view's configChooser for a config and creates a context with no surface yet.
 * createWindowSurface binds a window surface for the holder and returns its GL, wrapped by the
 * view's glWrapper when one is set. swap presents a frame, and finish tears down the surface, then
 * the context, then the display. start must come before createWindowSurface and swap, and start
 * may be called again after finish.
 */
package com.sysaria.android;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

class EglHelper {
    final GameSurfaceView view;

    public EglHelper(GameSurfaceView view) {
        this.view = view;
    }

    EGLDisplay eglDisplay;
    EGLConfig eglConfig;
    EGLContext eglContext;
    EGLSurface eglSurface;
    EGL10 egl;
    
    public GL createWindowSurface(SurfaceHolder holder) {
        // An existing surface is unbound before it is destroyed, so a resize replaces the old
        // surface instead of keeping two.
        if (eglSurface != null) {

            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(eglDisplay, eglSurface);
        }

        eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, holder,
                null);

        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

        GL gl = eglContext.getGL();
        if (view.glWrapper != null) {
            gl = view.glWrapper.wrap(gl);
        }

        return gl;
    }

    public boolean swap() {
        egl.eglSwapBuffers(eglDisplay, eglSurface);
        
        // Returns false only when the error after the swap is EGL_CONTEXT_LOST; any other error
        // still counts as success.
        return egl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
    }

    public void start() { 
        egl = (EGL10) EGLContext.getEGL();

        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        
        int[] version = new int[2];
        egl.eglInitialize(eglDisplay, version);
        eglConfig = view.configChooser.chooseConfig(egl, eglDisplay);
        
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT,
                null);
        eglSurface = null;
    }

    /**
     * Each step checks for null and clears its field, so finish can run twice, or before start,
     * without making EGL calls on missing objects.
     */
    public void finish() {
        if (eglSurface != null) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }
        if (eglContext != null) {
            egl.eglDestroyContext(eglDisplay, eglContext);
            eglContext = null;
        }
        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
    }
}
