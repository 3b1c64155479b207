/*
 * Stand-in for com.solvolia.vgdrm.api.download.VGDrmDownloadException of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A download request could not be made.
 */
package com.solvolia.vgdrm.api.download;

public class VGDrmDownloadException extends com.solvolia.vgdrm.api.generic.VGDrmRuntimeException {
    public VGDrmDownloadException(int status) {
        super(status);
    }

    public VGDrmDownloadException(int status, String message) {
        super(status, message);
    }
}
