/*
 * Drives the activity's static sound effect and background music calls against Robolectric's media
 * shadows, checking that effects load once per name and load again after unloading, and that music
 * follows pause, resume, stop, rewind and a failed load, including the activity's own pause and
 * resume.
 */
package com.sysaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AudioTest extends GameTestBase {

    @Test
    public void effectsLoadOncePlayAndKeepTheirVolume() {
        // The same name yields the same sound id on a second load.
        int soundId = Triniti2DActivity.loadEffect("beep.wav");
        assertEquals(soundId, Triniti2DActivity.loadEffect("beep.wav"));
        int streamId = Triniti2DActivity.playEffect("beep.wav");
        assertNotEquals(0, streamId);
        Triniti2DActivity.pauseEffect(streamId);
        Triniti2DActivity.resumeEffect(streamId);
        Triniti2DActivity.stopEffect(streamId);
        Triniti2DActivity.unloadEffect("beep.wav");
        // playEffect loads by name, so an unloaded effect still plays.
        assertNotEquals(0, Triniti2DActivity.playEffect("beep.wav"));
        Triniti2DActivity.setEffectsVolume(0.5f);
        Triniti2DActivity.setSpeed(0.5f);
        assertEquals(0.5f, Triniti2DActivity.getEffectsVolume(), 0);
        Triniti2DActivity.end();
    }

    @Test
    public void musicPlaysPausesResumesAndStops() {
        Triniti2DActivity.playBackgroundMusic("beep.wav", true);
        assertTrue(Triniti2DActivity.isBackgroundMusicPlaying());
        Triniti2DActivity.pauseBackgroundMusic();
        assertFalse(Triniti2DActivity.isBackgroundMusicPlaying());
        Triniti2DActivity.resumeBackgroundMusic();
        assertTrue(Triniti2DActivity.isBackgroundMusicPlaying());
        // The activity's own pause stops the music and its resume brings it back.
        controller.pause();
        assertFalse(Triniti2DActivity.isBackgroundMusicPlaying());
        controller.resume();
        assertTrue(Triniti2DActivity.isBackgroundMusicPlaying());
        Triniti2DActivity.stopBackgroundMusic();
        // Stopped music stays off across a pause and resume; only rewind starts it again.
        controller.pause().resume();
        assertFalse(Triniti2DActivity.isBackgroundMusicPlaying());
        Triniti2DActivity.rewindBackgroundMusic();
        assertTrue(Triniti2DActivity.isBackgroundMusicPlaying());
        Triniti2DActivity.setBackgroundMusicVolume(0.25f);
        assertEquals(0.25f, Triniti2DActivity.getBackgroundMusicVolume(), 0);
        // A missing asset leaves no player, so the resume below has nothing to restart.
        Triniti2DActivity.playBackgroundMusic("missing.ogg", false);
        assertFalse(Triniti2DActivity.isBackgroundMusicPlaying());
        Triniti2DActivity.resumeBackgroundMusic();
        assertFalse(Triniti2DActivity.isBackgroundMusicPlaying());
        Triniti2DActivity.deleteBackgroundMusic("beep.wav");
    }
}
