/*
 * Holds one app-wide flag that marks a running bookmark sync; the service claims it with
 * compareAndSet and clears it through resetSynchronizing.
 */
package com.welravel.uma.app.bookmark;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class BookmarkSyncState {
    final AtomicBoolean synchronizing = new AtomicBoolean();

    @Inject
    BookmarkSyncState() {
        super();
    }

    final void resetSynchronizing() {
        synchronizing.set(false);
    }
}
