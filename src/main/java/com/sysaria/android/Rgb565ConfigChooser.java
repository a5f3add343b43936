/*
 * Passes zero component sizes to ComponentSizeChooser, or 16 in one slot when withDepthBuffer is
 * true, then sets the red, green and blue sizes to 5, 6 and 5.
 */
package com.sysaria.android;

class Rgb565ConfigChooser extends ComponentSizeChooser {
    final GameSurfaceView owner;
    public Rgb565ConfigChooser(GameSurfaceView view, boolean withDepthBuffer) {
        super(view, 0, 0, 0, 0, withDepthBuffer ? 16 : 0, 0);
        owner = view;
        redSize = 5;
        greenSize = 6;
        blueSize = 5;
    }
}
