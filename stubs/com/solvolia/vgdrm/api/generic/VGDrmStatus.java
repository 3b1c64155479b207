/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmStatus of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A status code and its extended code, as the agent broadcasts them.
 */
package com.solvolia.vgdrm.api.generic;

import java.io.Serializable;

public interface VGDrmStatus extends Serializable {
    int getStatusCode();

    int getExtendedStatusCode();
}
