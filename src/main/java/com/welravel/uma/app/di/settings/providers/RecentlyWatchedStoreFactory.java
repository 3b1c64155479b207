package com.welravel.uma.app.di.settings.providers;

import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.settings.recentlywatched.RecentlyWatchedCache;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a recently-watched cache backed by the VaultStore.
 */
public final class RecentlyWatchedStoreFactory
        implements Factory {
    private final ClientModule module;

    private final Provider<VaultStore> loginSessionProvider;

    @Override
    public final Object get() {
        final VaultStore sessionManager = loginSessionProvider.get();
        // A new Gson is created on each call, so the cache does not share its serializer settings
        // with other components.
        return Preconditions.checkNotNull(new RecentlyWatchedCache(sessionManager, new Gson()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private RecentlyWatchedStoreFactory(ClientModule module, Provider<VaultStore> loginSessionProvider) {
        assert module != null;
        this.module = module;
        assert loginSessionProvider != null;
        this.loginSessionProvider = loginSessionProvider;
    }

    public static Factory<RecentlyWatchedCache> create(ClientModule module, Provider<VaultStore> loginSessionProvider) {
        return new RecentlyWatchedStoreFactory(module, loginSessionProvider);
    }
}
