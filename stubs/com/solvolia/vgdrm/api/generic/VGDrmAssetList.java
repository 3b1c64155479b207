/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmAssetList of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A list of assets read one by one; next() gives null after the last.
 */
package com.solvolia.vgdrm.api.generic;

public interface VGDrmAssetList {
    VGDrmAsset next();

    int size();
}
