/*
 * Connects GLThread callbacks and touch input to native code. onSurfaceCreated initializes the
 * native side and enables touch. onSurfaceChanged fits a 3:2 viewport and stores the values used
 * to map touches, and queueTouch buffers up to ten touches from other threads. onDrawFrame sends
 * the buffered touches to native code before rendering. The touchEvents array is also the lock
 * that guards it and touchCount.
 */
package com.sysaria.android;

import android.content.Context;
import android.util.Log;

import com.sysaria.android.input.TouchEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;


class Triniti2DViewerRenderer implements GLRenderer {
	public TouchEvent[] touchEvents;
	public int touchCount;
	Context context = null;
	int width = 480;
	int height = 320;
	int viewportX = 0;
	int viewportY = 0;
	int touchOriginY = 0;
	int viewportWidth = 0;
	int viewportHeight = 0;

	private static native void T2DViewerInit();
	private static native void T2DViewerDone();
	private static native void T2DViewerRender();
	private static native void T2DViewerResume();
	private static native void T2DViewerPause();
	private static native void T2DViewerSetPath(String apkPath, String filesPath);
	private static native void T2DMViewerResize(int width, int height);

	private static native void T2DViewerTouch(int state, int id, int x, int y);

	public Triniti2DViewerRenderer(Context context) {
		this.context = context;
        // Ten preallocated events are reused every frame; touches past ten before the next frame
        // are dropped.
        this.touchEvents = new TouchEvent[10];
        
        for (int i = 0; i < touchEvents.length; i++) {
        	touchEvents[i] = new TouchEvent();
        }
        
        touchCount = 0;
	}

	public void destroy() {
		T2DViewerDone();
	}
	
	public void queueTouch(int state, int id, int screenX, int screenY) {
		// Touches are ignored until onSurfaceCreated finishes, while the viewport sizes are still
		// zero.
		if (initialized) {
			// Ids 1 and 2 are swapped; other ids pass through unchanged.
			if (id == 2) {
				id = 1;
			} else if (id == 1) {
				id = 2;
			}
			// Map screen coordinates onto the 480x320 game area.
			int x = (int) ((float)(screenX - viewportX) / viewportWidth * 480);
			// Example: on a 960x540 surface the viewport is 810x540 at x 75, so a touch at (480,
			// 270) maps to (405/810*480, 270/540*320) = (240, 160).
			int y = (int) ((float)(screenY - touchOriginY) / viewportHeight * 320);
			
			synchronized (touchEvents) {
				if (touchCount < touchEvents.length) {
					touchEvents[touchCount].state = state;
					touchEvents[touchCount].id = id;
					touchEvents[touchCount].x = x;
					touchEvents[touchCount].y = y;
					touchCount++;
				}
			}
		}
	}    
	
	public void setPath(String apkPath, String filesPath) {
		T2DViewerSetPath(apkPath, filesPath);
	}


    @Override
    public void onDrawFrame(GL10 gl) {
		// Touches are sent and the count is reset under the same lock, so none queued meanwhile
		// are lost or sent twice.
		synchronized (touchEvents) {
			for (int i = 0; i < touchCount; i++) {
				T2DViewerTouch(touchEvents[i].state, touchEvents[i].id, touchEvents[i].x, touchEvents[i].y);
			}
			touchCount = 0;
		}
		T2DViewerRender();
    }

    // Fits a 3:2 viewport into the surface.
    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
		width = w;
		height = h;
		T2DMViewerResize(w, h);
		
    	// Wider than 3:2 uses full height and a width of 3/2 of it, centred horizontally; for
    	// example, 960x540 gives 810x540 at x 75.
    	if (h/2*3 < w) {
			viewportX = (w - (h/2*3))/2;
			viewportY = 0;
			touchOriginY = 0;
    		viewportHeight = h;
        	viewportWidth = viewportHeight / 2 * 3;    
		} else if (h/2*3 > w){
			viewportX = w%3;
			viewportY = (h - (w -viewportX)*2/3)/2;
			touchOriginY = h -((w - viewportX)*2/3) - viewportY;
    		viewportHeight = (w - viewportX)*2/3;
        	viewportWidth  = viewportHeight /2*3;			
		}else{
			// Exactly 3:2 under integer division uses the whole surface.
			viewportX = 0;
			viewportY = 0;
			touchOriginY = 0;
    		viewportHeight = h;
        	viewportWidth = w;    
        }
		gl.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
    }
    
    boolean paused = false;
    boolean initialized = false;
    
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {    	
    	Log.d( "Android GLES", "onSurfaceCreated" );    	
    	try {
            // Sleeps two seconds on the GL thread before initializing, which delays the first
            // frame.
            Thread.sleep(2000);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        // The "100" event goes to JsBridge before native init, and initialized is set last, so
        // queueTouch accepts touches only after init.
        Triniti2DActivity.notifyEvent("100", "" );
        T2DViewerInit();
        initialized = true;
    }

	public void resume() {
		// Native resume runs only after a pause(), so a resume with no earlier pause does nothing.
		if ( paused ) {
			T2DViewerResume();
			paused = false;
		}
	}
    public void pause() {
		// Calls native pause every time, even when already paused.
		T2DViewerPause();
		paused = true;
	}
}
