/*
 * Plays short sound effects through one SoundPool of up to eight streams: loadSound caches each
 * asset's sound id by name, and playSound records each stream it starts so that volume and speed
 * changes and clearAll reach streams already playing. Streams stopped through stopSound leave the
 * record; unloading a name drops its id, so the next play loads it again.
 */
package com.sysaria.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sound effects from the assets, loaded once each by name into one SoundPool.
 */
class SoundManager {
    private final Context context;
    private final SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
    /**
     * Asset name to SoundPool sound id; a name enters only after its load succeeded.
     */
    private final HashMap<String, Integer> sounds = new HashMap<String, Integer>();
    private final ArrayList<Integer> streams = new ArrayList<Integer>();
    private float volume = 1.0f;
    private float speed = 1.0f;

    SoundManager(Context context) {
        this.context = context;
    }

    public int loadSound(String name) {
        Integer soundId = sounds.get(name);
        if (soundId == null) {
            try {
                AssetFileDescriptor fd = context.getAssets().openFd(name);
                soundId = soundPool.load(fd, 1);
                fd.close();
            } catch (IOException e) {
                Log.e("SoundManager", "cannot load " + name, e);
                // Nothing is cached on failure, so a later call tries the asset again; this 0 is
                // what playSound then passes to play.
                return 0;
            }
            sounds.put(name, soundId);
        }
        return soundId;
    }

    // Returns the stream id that pauseSound, resumeSound and stopSound take.
    public int playSound(String name) {
        // Both channels at the stored volume, priority 1, loop count 0 so it plays once, at the
        // stored rate.
        int streamId = soundPool.play(loadSound(name), volume, volume, 1, 0, speed);
        if (streamId != 0) {
            streams.add(streamId);
        }
        return streamId;
    }

    public void pauseSound(int streamId) {
        soundPool.pause(streamId);
    }

    public void resumeSound(int streamId) {
        soundPool.resume(streamId);
    }

    public void stopSound(int streamId) {
        soundPool.stop(streamId);
        // Integer.valueOf makes this remove the matching id, not the element at that index.
        streams.remove(Integer.valueOf(streamId));
    }

    public void unloadSound(String name) {
        Integer soundId = sounds.remove(name);
        if (soundId != null) {
            soundPool.unload(soundId);
        }
    }

    public void clearAll() {
        // Streams are stopped before their sounds are unloaded.
        for (int streamId : streams) {
            soundPool.stop(streamId);
        }
        streams.clear();
        for (int soundId : sounds.values()) {
            soundPool.unload(soundId);
        }
        sounds.clear();
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    // The playback rate of the streams playing and of those played later.
    public void setSpeed(float speed) {
        this.speed = speed;
        for (int streamId : streams) {
            soundPool.setRate(streamId, speed);
        }
    }

    private void applyVolume() {
        for (int streamId : streams) {
            soundPool.setVolume(streamId, volume, volume);
        }
    }
}
