package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.device.ValueStore;

import javax.inject.Provider;

/**
 * Creates a VersionStore from the current Context on each get(); nothing here caches it.
 */
public final class BootstrapAddonFactory implements b_2<ValueStore> {
    private final Provider<Context> contextProvider;

    private BootstrapAddonFactory(final Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final ValueStore get() {
        // The null check guards against the static provider returning null.
        return d.a(AppModule.provideBootstrapAddon(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<ValueStore> create(final Provider<Context> contextProvider) {
        return new BootstrapAddonFactory(contextProvider);
    }
}
