/*
 * Stand-in for com.solvolia.vgdrm.api.security.VGDrmSecureSessionStatus of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * The secure session and proximity results of opening a secure session.
 */
package com.solvolia.vgdrm.api.security;

import java.io.Serializable;

public interface VGDrmSecureSessionStatus extends Serializable {
    int getSecureSessionStatus();

    int getSecureSessionPayload();

    int getProximityStatus();

    int getProximityPayload();
}
