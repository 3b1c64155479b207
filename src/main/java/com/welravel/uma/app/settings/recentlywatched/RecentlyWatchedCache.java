package com.welravel.uma.app.settings.recentlywatched;

import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.settings.recentlywatched.details.ContentDetails;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sky.vault.VaultApi;

/**
 * Class that implements the recently watched item caching mechanisms using the {@link VaultStore}.
 */
public final class RecentlyWatchedCache {

    /**
     * Package-visible so the loader can serialise details with the same Gson when it writes the
     * cache.
     */
    Gson gson;

    private final VaultStore session;

    public RecentlyWatchedCache(final VaultStore session, final Gson gson) {
        this.session = session;
        this.gson = gson;
    }

    /**
     * Gets the cached details for the given asset if there are any
     * @param id the ID of the asset to fetch the details for
     * @return the cached details for the given asset, null if there are none
     */
    public final ContentDetails getCachedDetails(final String id) {
        final String key = cacheKey(id);
        // Reading goes through VaultApi while writing goes through VaultStore.put; both must use
        // the key built by cacheKey.
        final String serialized = VaultApi.getInstance().serialize((Object) key);
        ContentDetails details = null;

        if (serialized != null) {
            try {
                // Valid JSON that doesn't fit the structure may still throw JsonSyntaxException;
                // it is treated as missing.
                details = gson.fromJson(serialized, ContentDetails.class);

            } catch (JsonSyntaxException e) {
                // a malformed entry is treated as not cached
            }
        }

        return details;
    }

    /**
     * Example: id "abc" gives the key "RW_abc". The loader uses this same method when it writes.
     */
    static String cacheKey(final String id) {
        return "RW_" + id;
    }
}
