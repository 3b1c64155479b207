/*
 * Keeps the local content-provider copy of the box's recordings, both PVR items and box sets, in
 * step with the box. startSync opens a pvr/status socket whose updates arrive in onStatusUpdated.
 * checkForChanges then compares the announced document id and version range with the stored
 * documentId and version. It either fetches the full document, which replaces all local rows, or
 * fetches incremental changes from the next version. Each applied document or change set records
 * its id and version and calls checkForChanges again, so pulling continues until version reaches
 * status.max. Progress is published as BoxSyncEvents, and the loading flag prevents overlapping
 * requests.
 */
package com.welravel.uma.pvr;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.boxcontrol.ASClient;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.events.BoxSyncEvent;
import com.welravel.uma.app.events.BoxSyncEvent.SyncState;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.ethan.api.client.pvr.PvrUpdateListener;
import com.welravel.uma.ethan.api.pvr.PvrContainer;
import com.welravel.uma.ethan.api.pvr.PvrUpdateContainer;
import com.welravel.uma.ethan.api.pvr.PvrUpdateItem;
import com.welravel.uma.ethan.api.pvr.PvrUpdateStatus;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.utils.Strings;

import java.net.URISyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PvrSyncController implements PvrUpdateListener {

    /**
     * Version of the last applied document or change set, compared against status.min and
     * status.max.
     */
    protected int version;
    /**
     * Id of the document held locally. It is null after selectBox, so the next status always
     * forces a full fetch, because equalsIgnoreCase with null is false.
     */
    protected String documentId;
    /**
     * True while a full or change request is outstanding. checkForChanges does nothing while it is
     * set.
     */
    protected boolean loading;
    /**
     * Latest status from the socket. It is kept after processing, so each newly applied version is
     * checked against it again.
     */
    protected PvrUpdateStatus status;
    /**
     * Starts as IDLE. startSync sets it to SYNCING, and it then becomes COMPLETED on the first
     * applied version or FAILED on a failure.
     */
    protected BoxSyncEvent.SyncState syncState;

    public EthanBox box;
    private ASClient client;

    private final ContentResolver resolver;

    private PvrStatusClient socket;

    public PvrSyncController(ContentResolver resolver) {
        this.resolver = resolver;
        syncState = SyncState.IDLE;
    }

    /**
     * selectBox must come before startSync, because startSync builds the socket from box and the
     * requests use client.
     */
    public void selectBox(EthanBoxSession session) {
        box = session.box;
        client = session.getClient();

        syncState = SyncState.IDLE;
        documentId = null;
    }

    public void startSync() {
        if (box != null) {
            new StringBuilder("Starting Sync Controller for ").append(box.host);
        }

        UmaApplicationBase.reregister(this);
        syncState = SyncState.SYNCING;
        UmaApplicationBase.postEvent(buildSyncEvent());

        try {
            // Closes any previous socket first, so this controller owns at most one status socket.
            stopSocket();
            // Passes this as the listener, so socket messages arrive in onStatusUpdated and
            // clearStatus.
            socket = new PvrStatusClient(box, this);
        } catch (URISyntaxException ex) {
            new StringBuilder("Unable to create WebSocket: ").append(ex.getMessage());
        }
    }

    public boolean isIdle() {
        return syncState == SyncState.IDLE;
    }

    private BoxSyncEvent buildSyncEvent() {
        return new BoxSyncEvent(box, syncState);
    }

    public void stopSocket() {
        if (socket != null) {
            socket.stop();
            socket = null;
        }
    }

    private void requestPvr() {
        int limit = 5000;
        int offset = 0;

        // Set before the request is enqueued, so status updates that arrive meanwhile do not start
        // a second request.
        loading = true;

        Call<PvrContainer> pvrCall = client.getPvr(limit, offset);

        pvrCall.enqueue(new Callback<PvrContainer>() {
            @Override
            public void onResponse(Call<PvrContainer> call, Response<PvrContainer> response) {
                loading = false;
                if (response.isSuccessful()) {
                    PvrContainer container = response.body();
                    // A successful response with no body only clears loading: nothing is applied
                    // and no state event is posted.
                    if (container != null) {
                        applyPvrContainer(container);
                    }
                } else {
                    // A non-success HTTP status marks the sync FAILED.
                    setFailed();
                }
            }

            @Override
            public void onFailure(Call<PvrContainer> call, Throwable t) {
                ErrorLogger.logError(new CallFailedException(call, t));
                // setFailed also clears loading, so later statuses can trigger a new request.
                setFailed();
            }
        });
    }

    public void applyPvrContainer(PvrContainer container) {
        String newDocumentId = container.documentId;
        int newVersion = container.version;

        new StringBuilder("Processing pvr document: ").append(newDocumentId)
                .append(" version: ").append(newVersion);

        // Full replacement: all local PVR items and box sets are deleted before the new rows go
        // in, so any row missing from this document disappears.
        clearLocalPvr();

        final ContentResolver resolver = this.resolver;

        ContentValues[] values = container.getBoxSetContentValues();

        // Inserts are skipped when there are no rows or no resolver, but the version is still
        // recorded below.
        if (values.length > 0 && resolver != null) {
            Uri boxsetUri = ProviderUris.getBoxsetUri();
            int numberInserted = resolver.bulkInsert(boxsetUri, values);
            new StringBuilder("Inserted ").append(numberInserted).append(" box sets into database");
        }

        ContentValues[] pvrItemValues = container.getPvrItemContentValues();

        if (pvrItemValues.length > 0 && resolver != null) {
            Uri pvrUri = ProviderUris.getPvrUri();
            int pvrItemNumberInserted = resolver.bulkInsert(pvrUri, pvrItemValues);
            new StringBuilder("Inserting ").append(pvrItemNumberInserted).append(" pvr items into database");
        }

        // Recording the version also runs checkForChanges, which may at once request changes newer
        // than this document.
        onPvrVersion(newDocumentId, newVersion);
    }

    /**
     * Applies each change by PVR id: an add inserts, a remove deletes and an update rewrites the
     * row. Items that are none of these are skipped. The update's document id and version are then
     * recorded.
     */
    public void applyPvrUpdate(PvrUpdateContainer updates) {

        if (updates != null) {
            final String newDocumentId = updates.documentId;
            final int newVersion = updates.version;

            new StringBuilder("Processing pvr update: ").append(newDocumentId)
                    .append(" updated version: ").append(newVersion);

            for (final PvrUpdateItem item : updates.pvrItems) {
                final ContentResolver resolver = this.resolver;
                if (item.isAdd()) {
                    if (resolver != null) {
                        logItemChange("Add: ", item.getPvrID(), item.getTitle());
                        Uri recordingUri = ProviderUris.getPvrItemByPvrIdUri(item.getPvrID());
                        resolver.insert(recordingUri, item.toContentValues());
                    }
                } else if (item.isRemove()) {
                    if (resolver != null) {
                        logItemChange("Remove: ", item.getPvrID(), null);
                        Uri uri = ProviderUris.getPvrItemByPvrIdUri(item.getPvrID());
                        resolver.delete(uri, null, null);
                    }
                } else if (item.isUpdate()) {
                    if (resolver != null) {
                        logItemChange("Update: ", item.getPvrID(), item.getTitle());
                        Uri uri = ProviderUris.getPvrItemByPvrIdUri(item.getPvrID());
                        resolver.update(uri, item.toContentValues(), null, null);
                    }
                }
            }

            onPvrVersion(newDocumentId, newVersion);
        }
    }

    private static void logItemChange(String prefix, String pvrId, String title) {
        if (Strings.isNullOrEmpty(title)) {
            new StringBuilder().append(prefix).append(pvrId);
        } else {
            new StringBuilder().append(prefix).append(pvrId).append(":").append(title);
        }
    }

    private void onPvrVersion(String newDocumentId, int newVersion) {
        new StringBuilder("pvr updated: ").append(newDocumentId)
                .append(" : ").append(newVersion);

        loading = false;
        documentId = newDocumentId;
        version = newVersion;

        // Only the first apply after startSync moves SYNCING to COMPLETED and posts an event;
        // later applies leave the state alone.
        if (syncState == SyncState.SYNCING) {
            syncState = SyncState.COMPLETED;
            UmaApplicationBase.postEvent(buildSyncEvent());
        }

        // Re-checks against the last status. This is how a chain of change sets continues until
        // version reaches status.max.
        checkForChanges();
    }

    public void setFailed() {
        loading = false;

        // FAILED is posted only on the transition, so repeated failures produce a single event.
        if (syncState != SyncState.FAILED) {
            syncState = SyncState.FAILED;
            UmaApplicationBase.postEvent(buildSyncEvent());
        }
    }

    @Override
    public void onStatusUpdated(PvrUpdateStatus status) {
        if (status != null) {
            new StringBuilder("status update available: ").append(status.toString());
            this.status = status;
            checkForChanges();
        }
    }

    @Override
    public void clearStatus() {
        // Reached on a socket parse failure or error. It marks the sync FAILED but keeps status,
        // documentId and version.
        if (syncState != SyncState.FAILED) {
            syncState = SyncState.FAILED;
            UmaApplicationBase.postEvent(buildSyncEvent());
        }
    }

    private void checkForChanges() {

        // Nothing happens while a request is in flight or before a status with a document id has
        // arrived.
        if (!loading && status != null && status.documentId != null) {

            // A different document id, compared without case, means the local copy is another
            // document, so the whole document is fetched.
            if (!status.documentId.equalsIgnoreCase(documentId)) {
                requestPvr();
            } else if (status.min == -1 || status.max == -1) {
                // Invalid
            } else {
                // Example: with version 10 and status min 8, max 14, next is 11, which is in
                // range, so changes from 11 are requested. With min 12, next 11 is below min, so a
                // full fetch follows. Version 15 is above max 14, which also forces a full fetch.
                // Version 14 equals max, so nothing is requested.
                int next = version + 1;

                if (next < status.min) {
                    // We need to re-sync to catch-up
                    requestPvr();
                } else if (version > status.max) {
                    // We need to re-sync to catch-up
                    requestPvr();
                } else if (version != status.max) {
                    String documentId = status.documentId;
                    // Set before the call so further status updates wait. The response clears it
                    // whether the call succeeds or fails.
                    loading = true;

                    Call<PvrUpdateContainer> changesCall = client.getPvrChanges(documentId, next);

                    changesCall.enqueue(new Callback<PvrUpdateContainer>() {
                        @Override
                        public void onResponse(Call<PvrUpdateContainer> call, Response<PvrUpdateContainer> response) {
                            loading = false;
                            // A non-success response only clears loading and does not mark FAILED.
                            // The next status update runs the same check again.
                            if (response.isSuccessful()) {
                                PvrUpdateContainer container = response.body();
                                if (container != null) {
                                    applyPvrUpdate(container);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PvrUpdateContainer> call, Throwable t) {
                            // Unlike a failed full fetch, a failed change request leaves the sync
                            // state unchanged.
                            loading = false;
                            ErrorLogger.logError(new CallFailedException(call, t));
                        }
                    });
                }
            }
        }
    }

    /**
     * Deletes every PVR item and box set row, and does nothing when there is no resolver.
     */
    public void clearLocalPvr() {

        final ContentResolver resolver = this.resolver;

        if (resolver != null) {
            int numDeleted = resolver.delete(ProviderUris.getPvrUri(), null, null);
            new StringBuilder("Deleted ").append(numDeleted).append(" existing pvr items from database");
            final int boxSetsDeleted = resolver.delete(ProviderUris.getBoxsetUri(), null, null);
            new StringBuilder("Deleting ").append(boxSetsDeleted).append(" existing box set items from database");
        }
    }
}
