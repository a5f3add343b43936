/*
 * Surface view whose holder events go to a GLThread: the constructor registers the view as its
 * holder's callback, and setRenderer picks the default config chooser when none is set, then
 * starts the thread. setRenderer must run before the holder reports a surface, as the callbacks
 * use glThread unchecked.
 */
package com.sysaria.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Semaphore;

/**
 * Hands its holder's surface events to the GLThread that setRenderer starts.
 */
public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    // One GL thread holds EGL at a time.
    static final Semaphore eglSemaphore = new Semaphore(1);

    EGLConfigChooser configChooser;
    GLSurfaceView.GLWrapper glWrapper;
    GLThread glThread;

    public GameSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setRenderer(GLRenderer renderer) {
        if (configChooser == null) {
            // Used only when no chooser was assigned before setRenderer.
            configChooser = new Rgb565ConfigChooser(this, true);
        }
        glThread = new GLThread(this, renderer);
        glThread.start();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        glThread.surfaceCreated();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        glThread.onWindowResize(w, h);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        glThread.onSurfaceDestroyed();
    }
}
