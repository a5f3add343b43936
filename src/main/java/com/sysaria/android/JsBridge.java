package com.sysaria.android;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Serves the engine's events and asset reads for the activity.
 */
public class JsBridge {
    private final Triniti2DActivity activity;

    public JsBridge(Triniti2DActivity activity) {
        this.activity = activity;
    }

    // Event "100" comes once the GL surface exists: the splash image goes, so the game shows.
    public String dispatch(String event, String message) {
        if ("100".equals(event)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.relativeLayout.removeView(activity.splashView);
                }
            });
        }
        return "";
    }

    // The asset's bytes, or null when it cannot be read.
    public byte[] readAsset(String name) {
        try {
            InputStream in = activity.getAssets().open(name);
            try {
                return in.readAllBytes();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e("JsBridge", "cannot read asset " + name, e);
            return null;
        }
    }
}
