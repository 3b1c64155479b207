/*
 * Supplies a PinValidator backed by BoxParentalControls, which receives the Android context and
 * the vault store wrapped in a PinStoreAdapter. Each get() builds a new adapter and a new
 * validator.
 */
package com.welravel.uma.app.di.parental;

import android.content.Context;

import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.parentalcontrol.BoxParentalControls;
import com.welravel.uma.app.parentalcontrol.PinStoreAdapter;
import com.welravel.uma.app.parentalcontrol.view.PinValidator;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinAuthFactory implements Factory<PinValidator> {
    private final RatingModule module;
    private final Provider<Context> contextProvider;
    private final Provider<VaultStore> vaultStoreProvider;

    @Override
    public final PinValidator get() {
        // The VaultStore is adapted rather than passed directly, because BoxParentalControls takes
        // a PinStoreAdapter as its second argument. A fresh adapter is made per call, so none is
        // shared between validators.
        return Preconditions.checkNotNull(new BoxParentalControls(this.contextProvider.get(), new PinStoreAdapter(this.vaultStoreProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
    }

    private PinAuthFactory(RatingModule ratingModule, Provider<Context> contextProvider, Provider<VaultStore> vaultStoreProvider) {
        assert ratingModule != null;
        this.module = ratingModule;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert vaultStoreProvider != null;
        this.vaultStoreProvider = vaultStoreProvider;
    }

    /**
     * Static entry point to the private constructor.
     */
    public static Factory<PinValidator> create(RatingModule ratingModule, Provider<Context> contextProvider, Provider<VaultStore> vaultStoreProvider) {
        return new PinAuthFactory(ratingModule, contextProvider, vaultStoreProvider);
    }
}
