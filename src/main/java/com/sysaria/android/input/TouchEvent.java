package com.sysaria.android.input;

/**
 * One touch as Triniti2DViewerRenderer queues it for native code.
 */
public class TouchEvent {
    public int state;
    public int id;
    public int x;
    public int y;
}
