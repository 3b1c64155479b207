/*
 * Stand-in for com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloadRequest of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A transfer from a set-top box.
 */
package com.solvolia.vgdrm.api.download;

import com.solvolia.vgdrm.api.security.VGDrmSecureSession;

public interface VGDrmHomeNetworkDownloadRequest extends VGDrmDownloadRequest {
    void setSecureSession(VGDrmSecureSession secureSession);
}
