/*
 * Dagger factory for ValueStore: get asks the Context provider for a context and passes it to the
 * static AppModule.provideBootstrapAddon, giving a new VersionStore on each call since neither
 * side caches.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.device.ValueStore;

import javax.inject.Provider;

public final class BootstrapAddonFactory implements Factory<ValueStore> {
    private final Provider<Context> contextProvider;

    private BootstrapAddonFactory(final Provider<Context> contextProvider) {
        // With assertions disabled a null provider passes here and fails in get instead.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final ValueStore get() {
        return Preconditions.checkNotNull(AppModule.provideBootstrapAddon(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ValueStore> create(final Provider<Context> contextProvider) {
        return new BootstrapAddonFactory(contextProvider);
    }
}
