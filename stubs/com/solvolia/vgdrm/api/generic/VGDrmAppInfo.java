/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmAppInfo of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Application data that a stream carries.
 */
package com.solvolia.vgdrm.api.generic;

import java.io.Serializable;

public interface VGDrmAppInfo extends Serializable {
    String getAppData();
}
