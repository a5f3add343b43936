/*
 * Plays one asset at a time through a single MediaPlayer, which playMusic replaces and release
 * frees; the stored volume carries over to each new player. The paused flag ties pauseMusic to
 * resumeMusic, so a stopped or failed track is never restarted by resume, only by rewindMusic or a
 * new playMusic.
 */
package com.sysaria.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Background music from the assets, one piece at a time.
 */
class BackgroundMusicPlayer {
    private final Context context;
    private MediaPlayer player;
    private float volume = 1.0f;
    // Set only by pauseMusic, so resumeMusic resumes nothing else.
    private boolean paused;

    BackgroundMusicPlayer(Context context) {
        this.context = context;
    }

    public void playMusic(String name, boolean repeat) {
        // The previous player is freed first, so a failed open below leaves no music playing
        // rather than the old track.
        release();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(name);
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            player.setLooping(repeat);
            // The stored volume, so a volume set before or between tracks applies to this one too.
            player.setVolume(volume, volume);
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("BackgroundMusicPlayer", "cannot play " + name, e);
            // Leaves player null, so isPlaying returns false and the other calls do nothing.
            release();
        }
    }

    public void stopMusic() {
        if (player != null) {
            player.stop();
            paused = false;
        }
    }

    public void pauseMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void resumeMusic() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public void rewindMusic() {
        if (player != null) {
            player.stop();
            try {
                // A stopped MediaPlayer must be prepared again before start, and playback then
                // begins from the start of the track.
                player.prepare();
                player.start();
                paused = false;
            } catch (IOException e) {
                Log.e("BackgroundMusicPlayer", "cannot rewind", e);
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        paused = false;
    }
}
