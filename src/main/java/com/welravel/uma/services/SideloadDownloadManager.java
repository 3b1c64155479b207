/*
 * Coordinates removal of downloaded items across the DRM asset store, the Downloads
 * content-provider table, cached images, subtitle files, notifications and the SPS purchase
 * service. Callers queue DownloadIdentifiers and expiration refreshes, each raising pendingCount,
 * and refreshDownloadState starts the store. processDeletions drains both queues, reports
 * downloaded purchases to SPS as deleted, removes orphaned rows when flagged, and stops the store.
 * SPS deletions that are not yet confirmed are persisted through DownloadDeletionQueue and
 * included in later batches.
 */
package com.welravel.uma.services;

import android.content.Context;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.download.DownloadRepository;
import com.welravel.uma.app.events.ActionEvent;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.utils.DownloadDeletionQueue;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.date.DateFormatter;
import com.sky.playerframework.player.coreplayer.api.download.DownloadManager;
import com.sky.sps.api.purchase.cancel.CancelledPurchaseStub;
import com.sky.sps.api.purchase.request.ConfirmedTransactions;
import com.sky.sps.facade.DeletionStatus;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Queues and processes deletions of downloaded items.
 */
public final class SideloadDownloadManager {

    private OfflineImageCacher downloadTable;

    UmaSpsLibrary spsClient;

    private DateFormatter expiryChecker;

    private SideloadService sideloadService;

    private ContentResolverRepository assetProvider;

    private Context context;

    private DownloadManager drmAssetStore;

    final ConnectivityState connectivity;

    /**
     * Identifiers awaiting the next processDeletions pass. They come from queueItemsForDeletion,
     * addIdentifier, detectUntrackedLocalAssets and DeletedTransactionCallback, and the list is
     * cleared at the end of each pass.
     */
    final ArrayList<DownloadIdentifiers> identifiersToDelete;

    /**
     * Items whose expiration date should be re-read from the DRM store; processExpirationUpdates
     * drains this list.
     */
    private final List<DownloadItem> itemsToUpdate;

    DownloadDeletionQueue pendingTransactions;

    /**
     * Set by checkOttDownloads; the next deleteOrphanedTableItems run reads it and resets it.
     */
    boolean needsOrphanCleanup;

    /**
     * Count of queued work. It goes up for each identifier added through queueItemsForDeletion,
     * addIdentifier or DeletedTransactionCallback and for each expiration update, and goes down as
     * processDeletions handles each identifier and each update.
     */
    int pendingCount;

    /**
     * pvrIds gathered during a pass, so their Downloads rows can be removed with a single IN
     * query; the list is cleared right after that query.
     */
    private final List<String> pendingDeleteIds;

    public SideloadDownloadManager(final Context context, final SideloadService sideloadService,
                                   final UmaSpsLibrary spsClient, final OfflineImageCacher downloadTable,
                                   final DownloadManager drmAssetStore, final DateFormatter expiryChecker,
                                   final ConnectivityState connectivity,
                                   final ContentResolverRepository assetProvider,
                                   final DownloadDeletionQueue pendingTransactions) {
        this.sideloadService = sideloadService;
        this.spsClient = spsClient;
        this.downloadTable = downloadTable;
        this.drmAssetStore = drmAssetStore;
        this.expiryChecker = expiryChecker;
        this.connectivity = connectivity;
        identifiersToDelete = new ArrayList<>();
        itemsToUpdate = new ArrayList<>();
        this.assetProvider = assetProvider;
        this.pendingTransactions = pendingTransactions;
        this.context = context;
        pendingDeleteIds = new ArrayList<>();
    }

    /**
     * Maps items to their transaction ids; processDeletions passes only items whose transactionId
     * is non-null.
     */
    private void notifyBatchDeleted(final List<DownloadItem> downloadItems) {
        final List<String> purchaseIds = new ArrayList<>();
        for (final DownloadItem item : downloadItems) {
            purchaseIds.add(item.transactionId);
        }
        notifySpsDownloadBatchDeleted(purchaseIds);
    }

    /**
     * Attempts deletion of all queued {@link DownloadIdentifiers DownloadIdentifiers}.
     *
     * @return true if at least one deletion attempt was made.
     */
    public boolean processDeletions() {
        final List<DownloadItem> sideloadIdentifiersToDelete = new ArrayList<>();
        // This runs first so that untracked or expired local assets join this pass's queue.
        detectUntrackedLocalAssets();
        for (final DownloadIdentifiers identifiers : identifiersToDelete) {
            final Long recordId = identifiers.recordId;
            // The Downloads row is read before anything is deleted, because its transactionId and
            // pvrId are needed below. Identifiers added by detectUntrackedLocalAssets may have no
            // row.
            final DownloadItem dbItem = assetProvider.getDownloadItem(recordId);
            // In stub mode the DRM store is skipped, so no purchase is reported to SPS from this
            // pass.
            if (!SideloadService.isStubMode() && drmAssetStore.getItem(recordId) != null) {
                new StringBuilder("Deleting DownloadedAsset recordId: ").append(recordId);

                // only downloaded items that have a purchase id are reported to SPS
                if (drmAssetStore.isDownloaded(recordId)) {
                    if (dbItem != null) {
                        if (dbItem.transactionId != null) {
                            sideloadIdentifiersToDelete.add(dbItem);
                        }
                    }
                }
            }
            // Delete from Downloads table:
            if (dbItem != null) {
                // Removes the row by its own pvrId, and its cached images, even when the
                // identifier carries no pvrId.
                deleteLocalRecord(dbItem.pvrId);
                downloadTable.deleteImages(dbItem);
            }
            // Cancel the notification and delete the subtitle:
            final String pvrId = identifiers.pvrId;
            if (pvrId != null) {
                // Notifications are cancelled by pvrId.hashCode(), so they must have been posted
                // under the same id for this to remove them.
                sideloadService.cancelNotification(pvrId.hashCode());
                deleteSubtitle(pvrId);
                pendingDeleteIds.add(pvrId);
            }
            pendingCount--;
        }
        // SPS is notified once per pass with every collected purchase id, plus the persisted
        // unconfirmed ones, even when this pass collected none.
        notifyBatchDeleted(sideloadIdentifiersToDelete);

        // Read before the clear: the result is true when the queue held anything, including
        // entries detectUntrackedLocalAssets just added.
        boolean success = !identifiersToDelete.isEmpty();
        identifiersToDelete.clear();
        // Bulk-removes the rows for the collected pvrIds; for three ids the selection is pvr_id
        // IN(?,?,?) with the three ids bound in order.
        new ContentResolverRepository(UmaApplicationBase.getInstance()).deleteOttItems(pendingDeleteIds.toArray(new String[pendingDeleteIds.size()])
                , String.format("pvr_id IN(%s) ", buildSqlPlaceholders(pendingDeleteIds.size())));
        pendingDeleteIds.clear();
        // Expiration refreshes and orphan cleanup run after the deletions, so they work on a table
        // that no longer holds this pass's rows.
        processExpirationUpdates();
        deleteOrphanedTableItems();

        if (!SideloadService.isStubMode()) {
            // Stops the store that refreshDownloadState started, once the pass is done.
            drmAssetStore.stop();
        }
        return success;
    }

    /**
     * With expiredOnly false every candidate is queued; with true only those whose expirationDate
     * the DateFormatter reports as past. The method returns how many were queued: for three items
     * with one expired, true gives 1 and false gives 3.
     */
    final int queueItemsForDeletion(final List<DownloadItem> candidates, final boolean expiredOnly) {
        int queued = 0;
        for (final DownloadItem item : candidates) {
            final boolean isExpired = expiryChecker.isExpiredDate(item.expirationDate);
            if (!expiredOnly || isExpired) {
                new StringBuilder("Adding item for deletion: ").append(item.title)
                        .append(" isExpired: ").append(isExpired);

                final DownloadIdentifiers downloadIdentifiers = new DownloadIdentifiers(item.pvrId, item.recordId);
                identifiersToDelete.add(downloadIdentifiers);
                pendingCount++;
                queued++;
            }
        }
        return queued;
    }

    /**
     * The work is done only when checkOttDownloads has set the flag, which is cleared first. A
     * Downloads row counts as an orphan when its recordId is not among the DRM store's ids. In
     * stub mode the id list stays empty, so every PVR row is treated as an orphan and removed.
     */
    private void deleteOrphanedTableItems() {
        int orphanCount = 0;
        if (needsOrphanCleanup) {
            needsOrphanCleanup = false;
            List<Long> localIds = new ArrayList<>();
            if (!SideloadService.isStubMode()) {
                localIds = drmAssetStore.getIds();
            }
            for (final DownloadItem item : assetProvider.getPvrItems()) {
                if (!localIds.contains(item.recordId)) {
                    orphanCount++;
                    deleteLocalRecord(item.pvrId);
                    downloadTable.deleteImages(item);
                }
            }
            new StringBuilder("deleteOrphanedDownloadTableItemsIfRequired,")
                    .append("DRM assets count:").append(localIds.size())
                    .append(" ,download table orphan count:").append(orphanCount);
            if (orphanCount > 0) {
                // Listeners get one DELETION event, and only if at least one row was removed.
                sideloadService.notifyListener(ActionEvent.ActionType.DELETION, null);
            }
        }
    }

    /**
     * For each queued item, the DRM asset's getTitle value is treated as the expiration string.
     * When it differs from the stored expirationDate, ignoring case, it is written through
     * DownloadRepository. pendingCount drops for every item, even in stub mode or when no asset
     * exists.
     */
    private void processExpirationUpdates() {
        new StringBuilder("processItemsToUpdateExpirationDate items:").append(itemsToUpdate.size());
        final DownloadRepository downloadRepository = new DownloadRepository(sideloadService);
        for (final DownloadItem item : itemsToUpdate) {
            pendingCount--;
            final Long id = item.recordId;
            if (!SideloadService.isStubMode()) {
                final com.sky.playerframework.player.coreplayer.api.download.DownloadItem asset = drmAssetStore.getItem(id);
                if (asset != null) {
                    new StringBuilder("Found asset: ").append(asset.getId());
                    final String expiration = asset.getTitle();
                    if (expiration != null && !expiration.equalsIgnoreCase(item.expirationDate)) {
                        downloadRepository.updateExpiration(id, expiration);
                    }
                }
            }
        }
        // An UPDATE event fires whenever items were queued, whether or not any expiration actually
        // changed.
        if (!itemsToUpdate.isEmpty()) {
            sideloadService.notifyListener(ActionEvent.ActionType.UPDATE, null);
        }
        itemsToUpdate.clear();
    }

    final void queueExpiredDownloads(final List<DownloadItem> dbAssets) {
        final int expiredAssets = queueItemsForDeletion(dbAssets, true);
        new StringBuilder().append(expiredAssets)
                .append(" expired Download items found for deletion");
    }

    /**
     * Checks the OTT downloads: expired ones are queued for deletion, and rows whose asset has gone
     * are removed on the next deletion pass.
     */
    final void checkOttDownloads(final List<DownloadItem> ottItems) {
        queueItemsForDeletion(ottItems, true);
        needsOrphanCleanup = true;
    }

    /**
     * Scans every DRM asset and queues it when either of two things holds: it is expired (negative
     * status) and not already queued, or it has no Downloads row. The row lookup runs for every
     * asset, whether expired or not.
     */
    private void detectUntrackedLocalAssets() {
        if (!SideloadService.isStubMode()) {
            final List<com.sky.playerframework.player.coreplayer.api.download.DownloadItem> localAssets = drmAssetStore.getItems();
            if (!localAssets.isEmpty()) {
                final int totalAssets = localAssets.size();
                int expiredCount = 0;
                for (final com.sky.playerframework.player.coreplayer.api.download.DownloadItem item : localAssets) {
                    boolean expired = item.getStatus() < 0;
                    boolean isBeingDeleted = false;
                    if (expired) {
                        final Long id = item.getId();
                        if (id != null) {
                            for (final DownloadIdentifiers identifiers : identifiersToDelete) {
                                if (id.equals(identifiers.recordId)) {
                                    isBeingDeleted = true;
                                    break;
                                }
                            }
                        }
                    }
                    // expired assets not yet queued, and assets missing from the Downloads table
                    if ((expired && !isBeingDeleted) || assetProvider.getDownloadItem(item.getId()) == null) {
                        // No pvrId is known here, so processDeletions skips the notification,
                        // subtitle and batched-row steps for these entries.
                        identifiersToDelete.add(new DownloadIdentifiers(null, item.getId()));
                        expiredCount++;
                    }
                }
                new StringBuilder().append(expiredCount).append(" expired local assets not in Downloads table detected, total local assets: ").append(totalAssets);
            }
        }
    }

    /**
     * Each update counts toward pendingCount until processExpirationUpdates handles it.
     */
    final void queueExpirationUpdate(final DownloadItem item) {
        itemsToUpdate.add(item);
        pendingCount++;
    }

    public void deleteLocalRecord(final String pvrId) {
        assetProvider.deleteOttItems(new String[]{pvrId}, "pvr_id=?");
    }

    /**
     * Queues an expiration refresh for every Downloads row that has a last played position, then
     * starts the store. processDeletions carries out the refreshes on its next pass.
     */
    final void refreshExpiredAssets() {
        final List<DownloadItem> dbAssets = assetProvider.queryPvrItems(ProviderUris.getDownloadsUri());
        for (final DownloadItem item : dbAssets) {
            if (item.hasLastPlayedPosition()) {
                queueExpirationUpdate(item);
            }
        }
        refreshDownloadState();
    }

    /**
     * Queues one identifier and starts the store immediately, whereas queueItemsForDeletion leaves
     * starting the store to its caller.
     */
    public void addIdentifier(final DownloadIdentifiers downloadIdentifiersForDeletion) {
        identifiersToDelete.add(downloadIdentifiersForDeletion);
        pendingCount++;
        refreshDownloadState();
    }

    /**
     * Stub mode hands work to the service's stub downloads; otherwise the DRM store is started
     * when one is present.
     */
    final void refreshDownloadState() {
        if (!SideloadService.isStubMode()) {
            if (drmAssetStore != null) {
                drmAssetStore.start();
            }
        } else {
            sideloadService.startStubDownloads();
        }
    }

    /**
     * Merges this pass's ids with the persisted queue and saves them under DOWNLOADS_TO_DELETE.
     * When online, it also marks the ids as pending and sends one batch update with
     * CONFIRMED_DELETED.
     */
    private void notifySpsDownloadBatchDeleted(final List<String> pendingPurchaseIds) {
        new StringBuilder("+notifySpsDownloadBatchDeleted()").append(pendingPurchaseIds);

        // Add the persisted purchase ids that are not already being sent
        final DownloadDeletionQueue queue = this.pendingTransactions;
        // The set difference first adds the persisted ids that are not pending, and the loop then
        // adds any persisted id still missing. For example, with list [a], persisted {b,c} and
        // pending {c}, the difference adds b and the loop adds c, giving [a,b,c].
        final Set<String> notSentIds = new HashSet<>(queue.downloadsToDelete);
        notSentIds.removeAll(queue.pendingDeletions);
        pendingPurchaseIds.addAll(notSentIds);
        for (final String purchaseId : this.pendingTransactions.downloadsToDelete) {
            if (!pendingPurchaseIds.contains(purchaseId)) {
                pendingPurchaseIds.add(purchaseId);
            }
        }

        if (!pendingPurchaseIds.isEmpty()) {
            final DownloadDeletionQueue store = this.pendingTransactions;
            // The ids are persisted before the network call, so they survive if the app stops
            // before SPS confirms them.
            store.downloadsToDelete.addAll(pendingPurchaseIds);
            PreferenceStore.putStringSet(store.context, "DOWNLOADS_TO_DELETE", store.downloadsToDelete);
            new StringBuilder("DownloadPendingTransactionsHandler : addDeleteTransactions  :").append(store.downloadsToDelete.size());
            // When offline nothing is sent, and the ids stay persisted for a later pass.
            if (!connectivity.isAppOffline()) {
                this.pendingTransactions.pendingDeletions.addAll(pendingPurchaseIds);

                spsClient.spsLibrary.batchUpdateDownloads(pendingPurchaseIds, DeletionStatus.CONFIRMED_DELETED, new ResultCallback<ConfirmedTransactions>() {

                    @Override
                    public void onResult(ConfirmedTransactions confirmedTransaction) {
                        String.format("notifySpsDownloadBatchDeleted.onSuccess:%s, transactionIds=%s"
                                , confirmedTransaction, confirmedTransaction.transactionsConfirmed);

                        final DownloadDeletionQueue confirmedStore = pendingTransactions;
                        final List<String> confirmedIds = confirmedTransaction.transactionsConfirmed;
                        // Only the ids SPS confirmed leave the persisted set; the rest stay there
                        // for later batches. clearPendingDeletions runs on both success and error.
                        if (!confirmedIds.isEmpty()) {
                            confirmedStore.downloadsToDelete.removeAll(confirmedIds);
                            PreferenceStore.putStringSet(confirmedStore.context, "DOWNLOADS_TO_DELETE", confirmedStore.downloadsToDelete);
                        }
                        new StringBuilder("DownloadPendingTransactionsHandler : removeDeleteTransactions  :")
                                .append(confirmedIds.size());
                        pendingTransactions.clearPendingDeletions();
                    }

                    @Override
                    public void onError(final ErrorResult error) {
                        String.format("notifySpsDownloadBatchDeleted.onError:%s, pendingIds=%s", error, pendingPurchaseIds);

                        pendingTransactions.clearPendingDeletions();
                    }
                });
            }
        }
    }

    /**
     * A request is sent only when online, through spsClient.fetchPlayHistory with the transaction
     * id; neither reply changes any state here.
     */
    public void notifyCancelOttDownload(final String transactionId) {
        if (!connectivity.isAppOffline()) {
            spsClient.fetchPlayHistory(transactionId, new ResultCallback<CancelledPurchaseStub>() {
                @Override
                public void onResult(CancelledPurchaseStub response) {
                    String.format("notifyCancelOttDownload.onSuccess:%s with transactionId=%s"
                            , response, transactionId);
                }


                @Override
                public void onError(final ErrorResult error) {
                    String.format("notifyCancelOttDownload.onError:%s with transactionId=%s", error, transactionId);
                }
            });
        }
    }

    /**
     * Subtitle files live in the subtitles folder of the app's external files directory, named by
     * pvrId. Building a FileDownloader creates that folder if it is missing, and its Handler needs
     * a Looper on the calling thread. When getExternalFilesDir returns null, nothing is deleted.
     */
    public void deleteSubtitle(final String pvrId) {
        final File subtitleDir = context.getExternalFilesDir(null);
        if (subtitleDir != null) {
            final String dir = subtitleDir.getPath() + "/subtitles/";
            final SubtitleDownloader downloader = new SubtitleDownloader(new FileDownloader(dir));
            final FileDownloader fileDownloader = downloader.downloader;
            final File file = new File(fileDownloader.directory + File.separator + pvrId);
            if (file.exists() ? file.delete() : false) {
            }
        }
    }

    /**
     * Returns length question marks joined by commas, in a buffer of exactly 2*length-1
     * characters; for 3 the result is ?,?,?. A length of 1 or less gives a single ?.
     */
    private static String buildSqlPlaceholders(int length) {
        String placeholders = "?";
        if (length > 1) {
            StringBuilder sb = new StringBuilder(2 * length - 1);
            sb.append("?");
            for (int i = 1; i < length; i++) {
                sb.append(",?");
            }
            placeholders = sb.toString();
        }
        return placeholders;
    }
}
