/*
 * Renders on a dedicated thread. Other threads change shared state (pause, surface presence, size,
 * render mode, exit and queued Runnables) under this thread's monitor and then notify it.
 * renderLoop waits on that monitor and runs queued events. Outside the lock, it restarts EGL,
 * recreates the window surface and calls the renderer's created, changed and draw callbacks as its
 * flags require. The thread holds a permit of GameSurfaceView.eglSemaphore for its whole run.
 */
package com.sysaria.android;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

class GLThread extends Thread {
    GLThread(GameSurfaceView view, GLRenderer renderer) {
        this.view = view;
        this.renderer = renderer;
        // sizeChanged starts true so the first pass creates the window surface.
        sizeChanged = true;
        setName("GLThread");
    }

    private void renderLoop() throws InterruptedException {

        eglHelper = new EglHelper(view);
        eglHelper.start();

        // True on the first pass, and set again after every EGL restart, so the renderer hears
        // about each new context.
        boolean tellRendererSurfaceCreated = true;
        
        GL10 gl = null;

        boolean tellRendererSurfaceChanged = true;

        mainLoop:
        while (!exited) {
            int w;
            int h;
            boolean createEglSurface;
            boolean needStart;
            
            synchronized (this) {
                while (true) {
                    Runnable r = dequeueEvent();
                    if (r == null) {
                        // The EGL state is released while paused and rebuilt outside the lock.
                        if (paused) {
                            eglHelper.finish();
                            needStart = true;
                        } else {
                            needStart = false;
                        }

                        while (needToWait()) {
                            wait();
                            // Events queued during the wait run at once.
                            while ((r = dequeueEvent()) != null) {
                                r.run();
                            }
                        }

                        if (exited) {
                            break mainLoop;
                        }

                        // The surface is rebuilt only after a resize or a restart. Width and
                        // height are copied under the lock, so the renderer always gets a matching
                        // pair.
                        createEglSurface = this.sizeChanged;
                        w = width;
                        h = height;
                        
                        this.sizeChanged = false;
                        // Clearing the request makes needToWait block before the next frame unless
                        // the mode is continuous.
                        renderRequested = false;
                        break;
                    }
                    // Events found before the wait check run here while the lock is held, one per
                    // pass of the inner loop.
                    r.run();
                }
            }

            // A pause finished EGL, so it is started again, which forces a new window surface and
            // a fresh onSurfaceCreated.
            if (needStart) {
                eglHelper.start();
                createEglSurface = true;
                tellRendererSurfaceCreated = true;
            }

            if (createEglSurface) {
                gl = (GL10) eglHelper.createWindowSurface(view.getHolder());
                tellRendererSurfaceChanged = true;
            }

            if (tellRendererSurfaceCreated) {
                
                renderer.onSurfaceCreated(gl, eglHelper.eglConfig);
                tellRendererSurfaceCreated = false;
            }

            if (tellRendererSurfaceChanged) {
                
                renderer.onSurfaceChanged(gl, w, h);
                tellRendererSurfaceChanged = false;
            }

            // A zero or negative size skips drawing and swapping, though the created and changed
            // callbacks above still run.
            if ((w > 0) && (h > 0)) {
                renderer.onDrawFrame(gl);

                eglHelper.swap();
            }
        }
        
        eglHelper.finish();
       
    }

    // True while the thread has to wait instead of drawing.
    private boolean needToWait() {
        if ( !exited ) {
            if ( (!hasSurface || paused) ) {
                return true;                
            } else {
                // Example: with a surface, not paused, 800x480, RENDERMODE_WHEN_DIRTY and no
                // pending request, the thread waits; the same state in continuous mode draws.
                if ( ((width <= 0) || (height <= 0)) ||
                     (!renderRequested && (renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY))) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the oldest event, or null when the queue is empty. Java monitors are reentrant, so
     * callers already holding the lock can call it.
     */
    private Runnable dequeueEvent() {
        Runnable r = null;
        
        synchronized (this) {
            if (eventQueue.size() > 0) {
                r = eventQueue.remove(0);
            }
        }
    
        return r;
    }
    
    public void onPause() {
        synchronized (this) {
            paused = true;
            notify();
        }
    }

    public void setRenderMode(int mode) {
        // Only RENDERMODE_WHEN_DIRTY and RENDERMODE_CONTINUOUSLY are accepted, and the latter wakes
        // the waiting loop.
        if ((GLSurfaceView.RENDERMODE_WHEN_DIRTY > mode) || (mode > GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
            throw new IllegalArgumentException("renderMode");
        }
        synchronized (this) {

            renderMode = mode;

            if (mode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
                notify();
            }
        }
    }
    
    /**
     * renderLoop reads the new size on its next pass; sizeChanged makes it rebuild the surface and
     * call onSurfaceChanged.
     */
    public void onWindowResize(int w, int h) {
        synchronized (this) {
            this.width = w;
            this.height = h;
            sizeChanged = true;

            notify();

        }

    }

    public void onResume() {
        synchronized (this) {
            paused = false;
            notify();
        }
    }

    public void surfaceCreated() {
        synchronized (this) {
            hasSurface = true;
            notify();
        }
    }

    /**
     * Events run on this thread in the order they were queued, either before the next frame or
     * while it waits.
     */
    public void queueEvent(Runnable r) {
        synchronized (this) {
            eventQueue.add(r);
            notify();
        }
    }

    // Ends the loop, which then finishes EGL and releases eglSemaphore.
    public void requestExit() {
        synchronized (this) {
            exited = true;
            notify();
        }
    }

    public void onSurfaceDestroyed() {
        synchronized (this) {
            hasSurface = false;
            notify();
        }
    }

    @Override
    public void run() {
        try {
            // The permit is held for the whole loop and given back in finally, whether the loop
            // ends normally or by interrupt.
            GameSurfaceView.eglSemaphore.acquire();
            renderLoop();
        } catch (InterruptedException e) {
            // An interrupt ends the loop without its own finish, so EGL is released here.
            if (eglHelper != null) {
                eglHelper.finish();
            }
        } finally {
            
            GameSurfaceView.eglSemaphore.release();
            
        }
    }

	

	
    /**
     * The queue and the flags below are read and written under this thread's monitor.
     */
    private final ArrayList<Runnable> eventQueue = new ArrayList<Runnable>();    
    private boolean exited = false;
    private boolean paused;
    private boolean hasSurface;
    
    private int width = 0;
    private int height = 0;
    /**
     * Starts true so the first frame is drawn even in RENDERMODE_WHEN_DIRTY.
     */
    private boolean renderRequested = true;
    private final GLRenderer renderer;
    private boolean sizeChanged;
    private EglHelper eglHelper;

    // Renders without waiting for a request.
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	final GameSurfaceView view;

}
