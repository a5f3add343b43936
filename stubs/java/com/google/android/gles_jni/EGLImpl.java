/*
 * Lets the game's EGL setup run in tests while drawing nothing.
 */
package com.google.android.gles_jni;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's EGL, which Robolectric lacks: plain answers, a config that reports the
 * attribute sizes it was asked for, a swap that waits one frame as a display does, and a GL10 that
 * prints glViewport calls and ignores the rest. It prints straight to the process's stderr, as the
 * engine's stand-in does, so that their lines come in order.
 */
public class EGLImpl implements EGL10 {

    static class Config extends EGLConfig {
        final int[] attribs;

        Config(int[] attribs) {
            this.attribs = attribs;
        }
    }

    static final PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);

    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, (proxy, method, args) -> {
                if (method.getName().equals("glViewport")) {
                    err.println("glViewport " + args[0] + " " + args[1] + " " + args[2] + " " + args[3]);
                }
                return method.getReturnType() == int.class ? 0 : null;
            });

    /**
     * Device EGL matches real configs, but this always sets count to 1, even when configs is null,
     * and fills the first slot with a copy of the requested list.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        if (configs != null && size > 0) {
            configs[0] = new Config(Arrays.copyOf(attribs, attribs.length));
        }
        count[0] = 1;
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        int[] attribs = ((Config) config).attribs;
        // Reads the requested list as key-value pairs, so an attribute that was not requested
        // gives false, where device EGL gives the config's real value.
        for (int i = 0; i + 1 < attribs.length; i += 2) {
            if (attribs[i] == attribute) {
                value[0] = attribs[i + 1];
                return true;
            }
        }
        return false;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        return new EGLContext() {
            public GL10 getGL() {
                return gl;
            }
        };
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) { return new EGLDisplay() {}; }
    public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object win, int[] a) { return new EGLSurface() {}; }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return new EGLSurface() {}; }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return new EGLSurface() {}; }
    public boolean eglInitialize(EGLDisplay d, int[] version) { version[0] = 1; version[1] = 0; return true; }
    public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int size, int[] count) { count[0] = 0; return true; }
    public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return true; }
    public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
    public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
    public boolean eglTerminate(EGLDisplay d) { return true; }
    public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
    public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
    public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return true; }
    public boolean eglReleaseThread() { return true; }
    public boolean eglWaitGL() { return true; }
    public boolean eglWaitNative(int engine, Object b) { return true; }
    public int eglGetError() { return EGL_SUCCESS; }
    public String eglQueryString(EGLDisplay d, int name) { return ""; }
    /**
     * Stays EGL_NO_CONTEXT after eglMakeCurrent, unlike device EGL, which returns the current
     * context.
     */
    public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
    public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }
    public EGLSurface eglGetCurrentSurface(int which) { return EGL_NO_SURFACE; }
}
