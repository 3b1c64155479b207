/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmCatalog of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A catalog of assets.
 */
package com.solvolia.vgdrm.api.generic;

public interface VGDrmCatalog {
    VGDrmAsset getAssetByRecordId(long recordId) throws VGDrmCatalogException;

    VGDrmAssetList createList(int from, int count);

    int getTotalOfAssets();

    void deleteAsset(VGDrmAsset asset);
}
