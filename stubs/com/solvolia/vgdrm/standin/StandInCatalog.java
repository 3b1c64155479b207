/*
 * Part of the plain Java stand-in for the VGDrm DRM agent, which is bound to a device and not
 * rebuilt (see VGDrmFactory). The catalog of the assets downloaded in this run of the app.
 */
package com.solvolia.vgdrm.standin;

import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmAssetList;
import com.solvolia.vgdrm.api.generic.VGDrmCatalogException;
import com.solvolia.vgdrm.api.generic.VGDrmLocalCatalog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class StandInCatalog implements VGDrmLocalCatalog {
    private final List<StandInAsset> assets = new ArrayList<>();

    synchronized void add(StandInAsset asset) {
        assets.add(asset);
    }

    @Override
    public synchronized VGDrmAsset getAssetByRecordId(long recordId) throws VGDrmCatalogException {
        for (StandInAsset asset : assets) {
            if (asset.getRecordId() == recordId) {
                return asset;
            }
        }
        throw new VGDrmCatalogException(-37748735, "No asset with record id " + recordId);
    }

    @Override
    public synchronized VGDrmAssetList createList(int from, int count) {
        int start = Math.max(0, Math.min(from, assets.size()));
        int end = Math.max(start, Math.min(assets.size(), start + Math.max(0, count)));
        return new AssetList(new ArrayList<VGDrmAsset>(assets.subList(start, end)));
    }

    @Override
    public synchronized int getTotalOfAssets() {
        return assets.size();
    }

    /** Removes the asset and the files downloaded for it. */
    @Override
    public synchronized void deleteAsset(VGDrmAsset asset) {
        Iterator<StandInAsset> iterator = assets.iterator();
        while (iterator.hasNext()) {
            StandInAsset candidate = iterator.next();
            if (candidate.equals(asset)) {
                iterator.remove();
                delete(candidate.getDirectory());
            }
        }
    }

    private static void delete(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** A snapshot of assets, read one by one. */
    static final class AssetList implements VGDrmAssetList {
        private final List<VGDrmAsset> assets;
        private int next;

        AssetList(List<VGDrmAsset> assets) {
            this.assets = assets;
        }

        @Override
        public VGDrmAsset next() {
            return next < assets.size() ? assets.get(next++) : null;
        }

        @Override
        public int size() {
            return assets.size();
        }
    }
}
