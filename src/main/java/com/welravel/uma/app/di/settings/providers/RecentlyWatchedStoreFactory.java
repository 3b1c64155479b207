/*
 * Dagger factory that builds a RecentlyWatchedCache from the injected VaultStore and a Gson
 * instance it creates itself on each get() call.
 */
package com.welravel.uma.app.di.settings.providers;

import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.settings.recentlywatched.RecentlyWatchedCache;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentlyWatchedStoreFactory
        implements Factory {
    private final ClientModule module;

    private final Provider<VaultStore> vaultStoreProvider;

    @Override
    public final Object get() {
        final VaultStore sessionManager = vaultStoreProvider.get();
        // This Gson has default settings and is made here rather than taken from the graph, so
        // adapters configured on any other Gson do not apply to what this cache receives.
        return Preconditions.checkNotNull(new RecentlyWatchedCache(sessionManager, new Gson()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private RecentlyWatchedStoreFactory(ClientModule module, Provider<VaultStore> vaultStoreProvider) {
        assert module != null;
        this.module = module;
        assert vaultStoreProvider != null;
        this.vaultStoreProvider = vaultStoreProvider;
    }

    public static Factory<RecentlyWatchedCache> create(ClientModule module, Provider<VaultStore> vaultStoreProvider) {
        return new RecentlyWatchedStoreFactory(module, vaultStoreProvider);
    }
}
