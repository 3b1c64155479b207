/*
 * Builds an ErrorMapper by resolving a Context and a VaultStore from two providers and passing
 * both to the static AppModule.provideLoginManager. Both providers are asked again on every get,
 * and a null mapper becomes a NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.app.error22.ErrorMapper;
import com.welravel.uma.app.login.VaultStore;

import javax.inject.Provider;

/**
 * Factory for the {@link ErrorMapper} provided by {@link AppModule}.
 */
public final class LoginProvidesFactory implements Factory<ErrorMapper> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<VaultStore> vaultStoreProvider;

    private LoginProvidesFactory(AppModule module, Provider<Context> contextProvider,
            Provider<VaultStore> vaultStoreProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert vaultStoreProvider != null;
        this.vaultStoreProvider = vaultStoreProvider;
    }

    @Override
    public ErrorMapper get() {
        // Java evaluates arguments left to right, so the Context is resolved before the
        // VaultStore; if the first lookup throws, the second is never made.
        return Preconditions.checkNotNull(AppModule.provideLoginManager(contextProvider.get(),
                vaultStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ErrorMapper> create(AppModule module, Provider<Context> contextProvider,
            Provider<VaultStore> vaultStoreProvider) {
        return new LoginProvidesFactory(module, contextProvider, vaultStoreProvider);
    }
}
