/*
 * Handles the SPS reply that lists deleted purchases by matching purchase ids against local
 * download items. Each matching item is queued for removal on the shared SideloadDownloadManager.
 * The callback changes the manager's identifiersToDelete list and pendingCount directly. It then
 * calls refreshDownloadState, which starts the DRM download store or the stub downloads.
 */
package com.welravel.uma.services;

import com.welravel.uma.app.download.DownloadItem;
import com.sky.sps.api.purchase.deleted.DeletedPurchase;
import com.sky.sps.api.purchase.deleted.DeletedPurchases;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class DeletedTransactionCallback implements ResultCallback<DeletedPurchases> {

    final SideloadDownloadManager manager;

    /**
     * Local download items checked against the deleted purchase ids. Each item's transactionId is
     * compared with the set built in onResult.
     */
    final List<DownloadItem> items;

    DeletedTransactionCallback(final SideloadDownloadManager manager, final List<DownloadItem> items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public void onResult(final DeletedPurchases deletedTransactions) {
        // A set gives constant-time lookups and collapses duplicate purchase ids. A null purchase
        // id is stored too, so it matches items whose transactionId is null.
        final Set<String> transactionsToDelete = new HashSet<>();
        final List<DeletedPurchase> deletedItems = deletedTransactions.deletedPurchases;
        if (deletedItems != null) {
            new StringBuilder("OTT: DeletedTransactionList ").append(deletedItems.size());
            for (final DeletedPurchase purchase : deletedItems) {
                final String transactionId = purchase.id;
                transactionsToDelete.add(transactionId);
            }
            final int size = transactionsToDelete.size();
            // An empty reply queues nothing and leaves the store untouched. Once any id is
            // present, the refresh runs even if no item matched.
            if (size > 0) {
                int deleted = 0;
                for (final DownloadItem item : items) {
                    final String transactionId = item.transactionId;
                    if (transactionsToDelete.contains(transactionId)) {
                        final DownloadIdentifiers downloadIdentifiersForDeletion = new DownloadIdentifiers(item.pvrId, item.recordId);
                        manager.identifiersToDelete.add(downloadIdentifiersForDeletion);
                        // pendingCount is raised once per queued identifier, in step with
                        // identifiersToDelete; processDeletions lowers it as it handles each one.
                        manager.pendingCount++;
                        deleted++;
                    }
                }
                manager.refreshDownloadState();
            }
        }
    }

    @Override
    public void onError(final ErrorResult errorResult) {
        new StringBuilder("Error invoking SPS to get OTT Delete Items ").append(errorResult.toString());
    }
}
