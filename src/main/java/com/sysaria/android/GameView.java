package com.sysaria.android;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The game's GL view. The rendering calls below run on the GL thread as queued events.
 */
public class GameView extends GameSurfaceView {
    final Triniti2DViewerRenderer renderer;

    public GameView(Context context) {
        super(context);
        renderer = new Triniti2DViewerRenderer(context);
        setRenderer(renderer);
    }

    public void pauseView() {
        glThread.onPause();
    }

    public void resumeView() {
        glThread.onResume();
    }

    public void pauseRendering() {
        glThread.queueEvent(new Runnable() {
            public void run() {
                renderer.pause();
            }
        });
    }

    public void resumeRendering() {
        glThread.queueEvent(new Runnable() {
            public void run() {
                renderer.resume();
            }
        });
    }

    // Releases the engine, then ends the GL thread.
    public void releaseRendering() {
        glThread.queueEvent(new Runnable() {
            public void run() {
                renderer.destroy();
                glThread.requestExit();
            }
        });
    }

    public void sendToRenderer(String apkPath, String filesPath) {
        renderer.setPath(apkPath, filesPath);
    }

    // Hands on the pointer that acted, or every pointer on a move.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (action == MotionEvent.ACTION_MOVE || i == event.getActionIndex()) {
                renderer.queueTouch(action, event.getPointerId(i), (int) event.getX(i), (int) event.getY(i));
            }
        }
        return true;
    }
}
