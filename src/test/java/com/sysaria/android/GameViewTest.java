/*
 * Tests the GL view and its renderer: surfaces come through giveSurface and the test waits on
 * fields the GL thread sets, while a GL10 proxy whose every call returns null lets
 * onSurfaceChanged and onDrawFrame run directly on the test thread. It checks the 3:2 viewport and
 * touch mapping, the touch queue, splash removal on event 100, accelerometer registration across
 * the lifecycle, EGL release on pause, exit and interrupt, and asset reads.
 */
package com.sysaria.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;

public class GameViewTest extends GameTestBase {

    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

    private void touch(int x, int y) {
        long now = SystemClock.uptimeMillis();
        activity.mGLView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    // The EGL context that the GL thread holds, or null.
    private EGLContext eglContext() {
        try {
            // eglHelper is private to GLThread, so it is read by reflection; a null helper means
            // no EGL context is held.
            Field field = GLThread.class.getDeclaredField("eglHelper");
            field.setAccessible(true);
            EglHelper helper = (EglHelper) field.get(activity.mGLView.glThread);
            return helper == null ? null : helper.eglContext;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void renderLoopFitsA3to2Viewport() throws InterruptedException {
        Triniti2DViewerRenderer renderer = activity.mGLView.renderer;
        giveSurface(800, 480);
        waitFor(() -> renderer.initialized && renderer.viewportHeight == 480);
        // A 480-high surface gives a 3:2 viewport 720 wide, centred at (800 − 720) / 2 = 40.
        assertEquals(40, renderer.viewportX);
        assertEquals(720, renderer.viewportWidth);
    }

    @Test
    public void splashGoesOnEvent100() throws InterruptedException {
        giveSurface(800, 480);
        waitFor(() -> activity.splashView.getParent() == null);
        assertEquals(1, activity.relativeLayout.getChildCount());
    }

    @Test
    public void touchIsMappedOnto480x320AndHandedOnNextFrame() throws InterruptedException {
        Triniti2DViewerRenderer renderer = activity.mGLView.renderer;
        touch(10, 10);
        // The renderer is not initialized yet, so this touch is not queued.
        assertEquals(0, renderer.touchCount);
        giveSurface(800, 480);
        waitFor(() -> renderer.initialized);
        touch(400, 240);
        // A count back at 0 with the slot filled means a frame has taken the queued touch.
        waitFor(() -> renderer.touchCount == 0 && renderer.touchEvents[0].x != 0);
        // The point maps from the 720-wide viewport at x 40: (400 − 40) × 480 / 720 = 240, and 240
        // × 320 / 480 = 160.
        assertEquals(240, renderer.touchEvents[0].x);
        assertEquals(160, renderer.touchEvents[0].y);
        assertEquals(MotionEvent.ACTION_DOWN, renderer.touchEvents[0].state);
    }

    @Test
    public void accelerometerListensOnlyWhileEnabled() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        activity.enableAccelerometer();
        // Enabling registers one listener; the activity's pause removes it and its resume
        // registers it again, but only while enabled.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        Triniti2DActivity.disableAccelerometer();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.pause().resume();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void lifecyclePausesResumesAndEndsTheEngine() throws InterruptedException {
        Triniti2DViewerRenderer renderer = activity.mGLView.renderer;
        giveSurface(800, 480);
        waitFor(() -> renderer.initialized);
        EGLContext context = eglContext();
        // Over later frames the GL thread keeps the same context.
        Thread.sleep(100);
        assertSame(context, eglContext());
        controller.pause();
        // Pausing releases the EGL context; resuming creates one again.
        waitFor(() -> renderer.paused && eglContext() == null);
        controller.resume();
        waitFor(() -> !renderer.paused && eglContext() != null);
        controller.pause().stop().destroy();
        waitFor(() -> !activity.mGLView.glThread.isAlive());
        // The ended thread has given back the single EGL permit.
        assertEquals(1, GameSurfaceView.eglSemaphore.availablePermits());
    }

    @Test
    public void anInterruptedGlThreadReleasesEgl() throws InterruptedException {
        // No surface is given; the wait only needs the thread to have made its context.
        waitFor(() -> eglContext() != null);
        activity.mGLView.glThread.interrupt();
        activity.mGLView.glThread.join(10000);
        assertNull(eglContext());
    }

    @Test
    public void readFileGivesAnAssetsBytes() throws Exception {
        assertArrayEquals(Files.readAllBytes(Paths.get("src/test/assets/beep.wav")), Triniti2DActivity.readFile("beep.wav"));
        assertNull(Triniti2DActivity.readFile("missing.bin"));
    }

    @Test
    public void viewportFitsTallAndExact3to2Surfaces() {
        Triniti2DViewerRenderer renderer = activity.mGLView.renderer;
        renderer.onSurfaceChanged(gl, 480, 800);
        // A tall 480×800 surface: width 480 gives height 480 × 2 / 3 = 320, centred at (800 − 320)
        // / 2 = 240, and touches are offset by the same 240.
        assertArrayEquals(new int[] { 0, 240, 480, 320, 240 }, new int[] { renderer.viewportX,
                renderer.viewportY, renderer.viewportWidth, renderer.viewportHeight, renderer.touchOriginY });
        // 600×400 is exactly 3:2, so the viewport fills it.
        renderer.onSurfaceChanged(gl, 600, 400);
        assertArrayEquals(new int[] { 0, 0, 600, 400 }, new int[] { renderer.viewportX,
                renderer.viewportY, renderer.viewportWidth, renderer.viewportHeight });
    }

    @Test
    public void touchQueueSwapsIds1And2AndHoldsTen() {
        Triniti2DViewerRenderer renderer = activity.mGLView.renderer;
        renderer.onSurfaceChanged(gl, 480, 320);
        // Set by hand so queueTouch accepts touches without a surface.
        renderer.initialized = true;
        renderer.queueTouch(0, 1, 0, 0);
        renderer.queueTouch(0, 2, 0, 0);
        renderer.queueTouch(0, 3, 0, 0);
        // Pointer ids 1 and 2 come out swapped; 3 is kept.
        assertArrayEquals(new int[] { 2, 1, 3 }, new int[] { renderer.touchEvents[0].id,
                renderer.touchEvents[1].id, renderer.touchEvents[2].id });
        for (int i = 0; i < 10; i++) {
            renderer.queueTouch(0, 0, 0, 0);
        }
        // Three queued plus ten more still leaves ten: the queue holds no more.
        assertEquals(10, renderer.touchCount);
        renderer.onDrawFrame(gl);
        // A frame empties the queue.
        assertEquals(0, renderer.touchCount);
    }
}
