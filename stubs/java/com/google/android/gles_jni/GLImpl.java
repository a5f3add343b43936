package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's GL: EGL10's constants build contexts holding one; EGLImpl hands out
 * the GL that is drawn with.
 */
public class GLImpl implements GL {
}
