/*
 * Stand-in for com.solvolia.vgdrm.impl.security.VGDrmSecureSessionManager of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Tracks the open secure sessions.
 */
package com.solvolia.vgdrm.impl.security;

public final class VGDrmSecureSessionManager {
    private static VGDrmSecureSessionManager instance;

    public static synchronized VGDrmSecureSessionManager getInstance(boolean createIfNull) {
        if (instance == null && createIfNull) {
            instance = new VGDrmSecureSessionManager();
        }
        return instance;
    }

    public synchronized void shutDown() {
        instance = null;
    }
}
