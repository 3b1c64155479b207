/*
 * Stand-in for com.solvolia.vgdrm.impl.generic.VGDrmCatalogImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A native-backed class of the agent: the stand-in keeps the plain Java part only. A catalog
 * handle that no native layer fills is empty.
 */
package com.solvolia.vgdrm.impl.generic;

import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmAssetList;
import com.solvolia.vgdrm.api.generic.VGDrmCatalog;
import com.solvolia.vgdrm.api.generic.VGDrmCatalogException;

public class VGDrmCatalogImpl implements VGDrmCatalog {
    protected final long nativeHandle;

    public VGDrmCatalogImpl(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public VGDrmAsset getAssetByRecordId(long recordId) throws VGDrmCatalogException {
        throw new VGDrmCatalogException(-37748735, "No asset with record id " + recordId);
    }

    @Override
    public VGDrmAssetList createList(int from, int count) {
        return new VGDrmAssetListImpl(VGDrmAssetListImpl.INVALID_ASSET_LIST_HANDLE);
    }

    @Override
    public int getTotalOfAssets() {
        return 0;
    }

    @Override
    public void deleteAsset(VGDrmAsset asset) {
    }

    @Override
    public void finalize() {
    }
}
