/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmCatalogException of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A catalog lookup failed.
 */
package com.solvolia.vgdrm.api.generic;

public class VGDrmCatalogException extends com.solvolia.vgdrm.api.base.VGDrmBaseException {
    public VGDrmCatalogException(int status) {
        super(status);
    }

    public VGDrmCatalogException(int status, String message) {
        super(status, message);
    }
}
