/*
 * Loads the persisted set of downloads awaiting deletion from the shared preferences file and
 * keeps a separate in-memory set of pending deletions that can be cleared.
 */
package com.welravel.uma.utils;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the stored set of downloads which need deleting and the pending deletions.
 */
public final class DownloadDeletionQueue {

    public Set<String> downloadsToDelete;
    public Set<String> pendingDeletions;
    public Context context;

    private PreferenceStore preferences;

    public DownloadDeletionQueue(Context context) {
        preferences = PreferenceStore.getInstance();
        this.context = context;

        // An absent key yields the empty set passed as the default.
        final Set<String> deletions = this.context.getSharedPreferences(
                PreferenceStore.PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE)
                .getStringSet(
                        PreferenceStore.Preferences.DOWNLOADS_TO_DELETE, new HashSet<String>());
        if (deletions != null) {
            downloadsToDelete = deletions;
        }
        // Pending deletions always start empty; they are not loaded from storage.
        pendingDeletions = new HashSet<>();
    }

    public final void clearPendingDeletions() {
        pendingDeletions.clear();
    }
}
