/*
 * Chooses an EGL config for the GL view: EGL is asked for every config with at least the requested
 * sizes, then the first whose colour and alpha sizes match exactly and whose depth and stencil
 * sizes reach those asked is returned, or null when none does.
 */
package com.sysaria.android;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the config whose red, green, blue and alpha sizes equal the fields, among those with at
 * least depthSize and stencilSize bits.
 */
class ComponentSizeChooser implements EGLConfigChooser {
    final GameSurfaceView view;
    protected int redSize;
    protected int greenSize;
    protected int blueSize;
    protected int alphaSize;
    protected int depthSize;
    protected int stencilSize;

    public ComponentSizeChooser(GameSurfaceView view, int red, int green, int blue, int alpha,
            int depth, int stencil) {
        this.view = view;
        redSize = red;
        greenSize = green;
        blueSize = blue;
        alphaSize = alpha;
        depthSize = depth;
        stencilSize = stencil;
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] spec = { EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize,
                EGL10.EGL_BLUE_SIZE, blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize,
                EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_NONE };
        int[] count = new int[1];
        // The first call passes no array and only fills count; the second fills an array of
        // exactly that size.
        egl.eglChooseConfig(display, spec, null, 0, count);
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, spec, configs, configs.length, count);
        for (EGLConfig config : configs) {
            // EGL treats the colour sizes as minimums, so an 8-bit-per-channel config can come
            // back for a 5-6-5 request; the equality tests drop it, while 24 depth bits still pass
            // a request for 16.
            if (size(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= depthSize
                    && size(egl, display, config, EGL10.EGL_STENCIL_SIZE) >= stencilSize
                    && size(egl, display, config, EGL10.EGL_RED_SIZE) == redSize
                    && size(egl, display, config, EGL10.EGL_GREEN_SIZE) == greenSize
                    && size(egl, display, config, EGL10.EGL_BLUE_SIZE) == blueSize
                    && size(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alphaSize) {
                return config;
            }
        }
        return null;
    }

    private int size(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        // A failed query reads as 0, which passes only a zero requirement.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
