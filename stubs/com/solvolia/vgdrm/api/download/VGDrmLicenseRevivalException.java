/*
 * Stand-in for com.solvolia.vgdrm.api.download.VGDrmLicenseRevivalException of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A downloaded asset's licence could not be revived.
 */
package com.solvolia.vgdrm.api.download;

public class VGDrmLicenseRevivalException extends com.solvolia.vgdrm.api.base.VGDrmBaseException {
    public VGDrmLicenseRevivalException(int status) {
        super(status);
    }

    public VGDrmLicenseRevivalException(int status, String message) {
        super(status, message);
    }
}
