package com.sysaria.android;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The README's start command: starts the game, gives it an 800x480 surface, lets it run, then
 * pauses, resumes and destroys it. Not part of the test suite. It prints to the process's stderr,
 * as the stand-ins do, so that the lines come in order.
 */
public class StartGame extends GameTestBase {

    @Test
    public void run() throws InterruptedException {
        giveSurface(800, 480);
        waitFor(() -> activity.splashView.getParent() == null);
        new PrintStream(new FileOutputStream(FileDescriptor.err), true).println("splash gone");
        waitFor(() -> activity.mGLView.renderer.viewportWidth > 0);
        Thread.sleep(500);
        controller.pause();
        waitFor(() -> activity.mGLView.renderer.paused);
        controller.resume();
        waitFor(() -> !activity.mGLView.renderer.paused);
    }
}
