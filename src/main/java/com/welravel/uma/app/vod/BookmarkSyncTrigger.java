/*
 * Starts a bookmarks synchronizer when render hints are missing or use the single-column template,
 * and records that start in a flag that VodPresenter reads and clears.
 */
package com.welravel.uma.app.vod;

import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.ethan.api.vod.VodRenderHints;

/**
 * Starts the bookmarks synchronizer for missing or single column render hints.
 */
public final class BookmarkSyncTrigger {
    final BookmarksSynchronizationService.SyncServiceControl synchronizer;
    /**
     * Set true only by applyHints. While it is true, VodPresenter.showItems does not start the
     * synchronizer a second time.
     */
    boolean needsSync;

    public BookmarkSyncTrigger(final BookmarksSynchronizationService.SyncServiceControl synchronizer) {
        if (synchronizer == null) {
            throw new IllegalArgumentException("BookmarksSynchronizer cannot be null");
        }
        this.synchronizer = synchronizer;
    }

    public void applyHints(final VodRenderHints renderHints) {
        if (renderHints == null || VodRenderHints.TEMPLATE_1COL.equals(renderHints.template)) {
            needsSync = true;
            synchronizer.start();
        }
    }
}
