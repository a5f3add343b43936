/*
 * Callbacks that the GLThread loop calls: once when a surface is created, with the size after each
 * surface change, and once per drawn frame.
 */
package com.sysaria.android;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface GLRenderer {

    void onSurfaceCreated(GL10 gl, EGLConfig config);

    void onSurfaceChanged(GL10 gl, int width, int height);

    void onDrawFrame(GL10 gl);
}
