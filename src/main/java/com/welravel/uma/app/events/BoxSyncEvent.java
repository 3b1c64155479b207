/*
 * Pairs an EthanBox with its sync state in public, non-final fields that receivers can reassign.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.ethanbox.EthanBox;

public final class BoxSyncEvent {

    public EthanBox box;
    public SyncState syncState;

    public BoxSyncEvent(final EthanBox box, final SyncState syncState) {
        this.box = box;
        this.syncState = syncState;
    }

    public enum SyncState {
        IDLE, SYNCING, COMPLETED, FAILED
    }
}
