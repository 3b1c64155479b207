/*
 * Bundles the ways-to-watch client with a sync-service control listener so both pass as one value.
 * The client is fixed at construction, while the listener field can be reassigned.
 */
package com.welravel.uma.app.search.waystowatch.lookup.core;

import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;

public final class WaysToWatchSearchDeps {
    public final WaysToWatchClient client;
    public BookmarksSynchronizationService.SyncServiceControl listener;

    public WaysToWatchSearchDeps(final WaysToWatchClient client, BookmarksSynchronizationService.SyncServiceControl listener) {
        this.client = client;
        this.listener = listener;
    }
}
