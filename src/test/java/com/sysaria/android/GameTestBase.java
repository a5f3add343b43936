/*
 * Base for the Robolectric tests: before each test it adds an accelerometer, lets every media
 * source be prepared and takes the activity through create, start and resume; after each it
 * destroys the activity if the test has not and waits for the GL thread to end. giveSurface and
 * waitFor stand in for the window system and the main thread's message loop.
 */
package com.sysaria.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts Triniti2DActivity as a device would, playing the device's and window system's part, and
 * ends it with its GL thread after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    ActivityController<Triniti2DActivity> controller;
    Triniti2DActivity activity;

    @Before
    public void startGame() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Every media source reports a 100000 ms length and no preparation delay, so music calls
        // can play test assets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        controller = Robolectric.buildActivity(Triniti2DActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void endGame() throws InterruptedException {
        if (!activity.isDestroyed()) {
            // Destroying the activity ends the GL thread; the join below gives it at most 10 s.
            controller.pause().stop().destroy();
        }
        activity.mGLView.glThread.join(10000);
    }

    void giveSurface(int w, int h) {
        SurfaceHolder holder = activity.mGLView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(activity.mGLView).getFakeSurfaceHolder().getCallbacks()) {
            // Each callback, GameSurfaceView among them, is told of a new surface and its size, as
            // a window would report them.
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGB_565, w, h);
        }
    }

    // Runs the main looper until the condition holds.
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            // Idling runs the main thread's posted work; the sleep leaves the other threads time
            // to progress.
            Thread.sleep(10);
        }
    }
}
