package com.sysaria.android;

import android.opengl.EGL14;

/**
 * Holds the owning view and the EGL_CONTEXT_CLIENT_VERSION attribute set below.
 */
class ClientVersionContextFactory implements ContextFactory {
    private int clientVersionAttribute;
    final GameSurfaceView view;
    ClientVersionContextFactory (GameSurfaceView view) {
        this.view = view;
        clientVersionAttribute = EGL14.EGL_CONTEXT_CLIENT_VERSION;
    }
}
