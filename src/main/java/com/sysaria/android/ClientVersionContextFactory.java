package com.sysaria.android;

/**
 * Holds the owning view and the EGL client version value set below.
 */
class ClientVersionContextFactory implements ContextFactory {
    // EGL_CONTEXT_CLIENT_VERSION
    private int clientVersion;
    final GameSurfaceView view;
    ClientVersionContextFactory (GameSurfaceView view2) {
        view = view2;
        clientVersion = 12440;
    }
}
