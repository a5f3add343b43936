/*
 * Checks the activity that GameTestBase starts. One test checks its window flags and view order at
 * launch; the other checks how isNetworkAvailable reads Robolectric's shadowed
 * ConnectivityManager.
 */
package com.sysaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.view.WindowManager;

import com.sysaria.android.dinocap2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class StartTest extends GameTestBase {

    @Test
    public void startShowsTheSplashOverTheGlViewFullScreen() {
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // A RelativeLayout draws its children in index order, so the splash at index 1 covers the
        // GL view at index 0.
        assertSame(activity.mGLView, activity.relativeLayout.getChildAt(0));
        assertSame(activity.splashView, activity.relativeLayout.getChildAt(1));
        // Compares the resource id the splash drawable was loaded from, not its pixels.
        assertEquals(R.drawable.a, shadowOf(activity.splashView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void networkCheckNeedsAConnectedNetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both the mobile and wifi entries disconnected, there is no connected network to
        // find.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(NetworkInfo.State.DISCONNECTED));
        assertFalse(activity.isNetworkAvailable());
        // Only wifi changes and mobile stays disconnected, so true shows that one connected
        // network is enough.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(NetworkInfo.State.CONNECTED));
        assertTrue(activity.isNetworkAvailable());
    }

    /**
     * Passes the wifi type constant whichever slot the info is stored under, so calls differ only
     * in state.
     */
    private static NetworkInfo network(NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
    }
}
