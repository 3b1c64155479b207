package com.welravel.uma.app.providers;

import android.content.Context;

import com.welravel.bootstrap.addons.sps.SpsLastCheckStore;
import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides an SpsLastCheckStore as the LastCheckStore.
 */
public final class SpsAddonFactory implements Factory<LastCheckStore> {
    private final Provider<Context> contextProvider;

    private SpsAddonFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final LastCheckStore get() {
        // A new SpsLastCheckStore is built on every call from the current context, so last-check state
        // is shared only through what the store persists.
        Context context = contextProvider.get();
        return Preconditions.checkNotNull(
                new SpsLastCheckStore(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LastCheckStore> create(Provider<Context> contextProvider) {
        return new SpsAddonFactory(contextProvider);
    }
}
