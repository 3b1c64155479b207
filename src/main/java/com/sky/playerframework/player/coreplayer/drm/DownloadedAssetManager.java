/*
 * Gives access to the assets in the DRM library's local catalog once the shared DrmWrapper has
 * handled an activation request. Callers set a listener once and then call start, which queues a
 * request keyed by this object's toString. The wrapper answers through onRequestSuccess or
 * onRequestError, and these set the initialized flag that every query method checks. Queries read
 * the local catalog from VGDrmFactory directly, and stop releases the request key and clears the
 * flag.
 */
package com.sky.playerframework.player.coreplayer.drm;

import android.content.Context;

import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmAssetList;
import com.solvolia.vgdrm.api.generic.VGDrmCatalogException;
import com.solvolia.vgdrm.api.generic.VGDrmFactory;
import com.solvolia.vgdrm.api.generic.VGDrmLocalCatalog;
import com.sky.playerframework.player.coreplayer.api.download.DownloadItem;
import com.sky.playerframework.player.coreplayer.api.download.DownloadListener;
import com.sky.playerframework.player.coreplayer.api.download.DownloadManager;
import com.sky.playerframework.player.coreplayer.drm.impl.DrmClientRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is intended to be a convenience class for
 * fetching download information.
 * <br><br>Before being able to access detailed information on the assets downloaded to the device,
 * an instance of DownloadedAssetManager has to be initialized. <br/>
 */
public final class DownloadedAssetManager implements DownloadManager, DrmRequestCallback {

    /**
     * Shared wrapper obtained from DrmWrapper.getInstance. This manager only queues and releases
     * requests on it.
     */
    private final DrmWrapper downloadStore;
    /**
     * Set only by the request callbacks and cleared by stop. The query methods throw
     * IllegalStateException while it is false.
     */
    private boolean initialized;
    private DownloadListener listener;
 
    public DownloadedAssetManager(Context context) {
        this.downloadStore = DrmWrapper.getInstance(context);
    }

    @Override
    public final void setListener(DownloadListener downloadListener) {
        // The listener can be set only once per instance, and a second call throws even with the
        // same listener. Passing null leaves it unset, so start will still throw.
        if (this.listener != null) {
            throw new IllegalStateException("DownloadedAssetManager.setInitializationListener(): AssetManagerInitializationListener is already set");
        }
        this.listener = downloadListener;
    }

    @Override
    public final void start() {
        // With no listener, the success callback would have nobody to notify, so start refuses to
        // run.
        if (this.listener == null) {
            throw new IllegalStateException("DownloadedAssetManager.initialize(): AssetManagerInitializationListener has not been set.");
        }
        // The request is identified by this.toString(), the same key that stop passes to release.
        // It carries no payload and reports back to this manager.
        DrmClientRequest request = new DrmClientRequest(this.toString(), null, this);
        downloadStore.enqueueRequest(request);
    }

    @Override
    public final void stop() {
        downloadStore.release(this.toString());
        // Cleared so that queries throw again until a later start succeeds.
        this.initialized = false;
    }

    @Override
    public final boolean isDownloaded(Long itemId) {

        if (!this.initialized) {
            throw new IllegalStateException("DownloadedAssetManager.deleteAsset(): DownloadedAssetManager is not initialized.");
        }
        try {
            VGDrmLocalCatalog vgDrmLocalCatalog = VGDrmFactory.getInstance().getVGDrmLocalCatalog();
            if (vgDrmLocalCatalog != null) {
                VGDrmAsset vgDrmAsset = vgDrmLocalCatalog.getAssetByRecordId(itemId);
                if (vgDrmAsset != null) {
                    vgDrmLocalCatalog.deleteAsset(vgDrmAsset);
                    return true;
                }
            }
        } catch (VGDrmCatalogException ignored) {
        }

        // Returned when there is no catalog, no record matches, or the catalog throws
        // VGDrmCatalogException.
        return false;
    }

    /**
     * This method will attempt to find an asset with the given record id among the ones
     * downloaded to the device.
     *
     * @param itemId Record id of the asset in the local catalog.
     * @return Matching asset or null if none is found
     */
    @Override
    public final DownloadItem getItem(Long itemId) {
        // Wraps the catalog asset in a new DrmAssetInfo. Returns null when the record id is not
        // found, the catalog is unavailable or the lookup throws.
        if (this.initialized) {
            VGDrmAsset vgDrmAsset = findAssetByRecordId(itemId);
            if (vgDrmAsset != null) {
                return new DrmAssetInfo(vgDrmAsset);
            }
        } else {
            throw new IllegalStateException("DownloadedAssetManager.getDownloadedAsset(): DownloadedAssetManager is not initialized.");
        }
        return null;
    }

    @Override
    public final List<DownloadItem> getItems() {
        ArrayList<DownloadItem> assetList = new ArrayList<>();
        if (this.initialized) {
            VGDrmAssetList vgDrmAssetList = createAssetList();
            // A null list or a size of 0 gives an empty list, never null.
            if (vgDrmAssetList != null && vgDrmAssetList.size() > 0) {
                // Calls next() until it returns null. For example, a catalog of 3 assets gives 3
                // items, in the order the list returns them.
                VGDrmAsset vgDrmAsset = vgDrmAssetList.next();
                while (vgDrmAsset != null) {
                    DownloadItem downloadItem = new DrmAssetInfo(vgDrmAsset);
                    assetList.add(downloadItem);
                    vgDrmAsset = vgDrmAssetList.next();
                }
            }
        } else {
            throw new IllegalStateException("DownloadedAssetManager.getDownloadedAssetList(): DownloadedAssetManager is not initialized.");
        }
        return assetList;
    }

    @Override
    public final List<Long> getIds() {
        // Walks the catalog the same way as getItems but collects only the record ids.
        ArrayList<Long> assetList = new ArrayList<>();
        if (this.initialized) {
            VGDrmAssetList vgDrmAssetList = createAssetList();
            if (vgDrmAssetList != null && vgDrmAssetList.size() > 0) {
                VGDrmAsset vgDrmAsset = vgDrmAssetList.next();
                while (vgDrmAsset != null) {
                    Long itemId = vgDrmAsset.getRecordId();
                    assetList.add(itemId);
                    vgDrmAsset = vgDrmAssetList.next();
                }
            }
        } else {
            throw new IllegalStateException("DownloadedAssetManager.getDownloadedAssetRecordIdList(): DownloadedAssetManager is not initialized.");
        }
        return assetList;
    }

    private static VGDrmAssetList createAssetList() {
        // Requests every asset in one list, with start index 0 and a count equal to the catalog's
        // total. Returns null when the factory has no local catalog.
        VGDrmLocalCatalog vgDrmLocalCatalog = VGDrmFactory.getInstance().getVGDrmLocalCatalog();
        VGDrmAssetList assetList = null;
        if (vgDrmLocalCatalog != null) {
            assetList = vgDrmLocalCatalog.createList(0, vgDrmLocalCatalog.getTotalOfAssets());
        }

        return assetList;
    }

    /**
     * Catalog exceptions are swallowed, so callers see a failed lookup and a missing record the
     * same way: as null.
     */
    private static VGDrmAsset findAssetByRecordId(Long recordId) {
        VGDrmAsset downloadedAsset = null;
        try {
            VGDrmLocalCatalog vgDrmLocalCatalog = VGDrmFactory.getInstance().getVGDrmLocalCatalog();
            if (vgDrmLocalCatalog != null) {
                downloadedAsset = vgDrmLocalCatalog.getAssetByRecordId(recordId);
            }
        } catch (VGDrmCatalogException vgDrmException) {
        }

        return downloadedAsset;
    }

    @Override
    public final void onRequestSuccess(Object response) {
        // The flag is set before the listener runs, so the listener can call the query methods
        // from onComplete.
        initialized = true;
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public final void onRequestError(Object request, DrmWrapper.DrmError requestError, int errorCode, int errorPayload) {
        // An error only clears the flag, and the listener is not notified.
        initialized = false;
    }

    @Override
    public final boolean shouldRetry(Object request) {
        // Failed requests are never retried.
        return false;
    }

    @Override
    public final boolean isActivation() {
        return true;
    }
}
