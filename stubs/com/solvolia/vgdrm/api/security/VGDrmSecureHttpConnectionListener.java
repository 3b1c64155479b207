/*
 * Stand-in for com.solvolia.vgdrm.api.security.VGDrmSecureHttpConnectionListener of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Receives the responses of a secure HTTP connection.
 */
package com.solvolia.vgdrm.api.security;

public interface VGDrmSecureHttpConnectionListener {
    void onResponse(int status, byte[] body);
}
