/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmLocalCatalog of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * The catalog of the assets stored on this device.
 */
package com.solvolia.vgdrm.api.generic;

public interface VGDrmLocalCatalog extends VGDrmCatalog {
}
