/*
 * Supplies territory storage backed by TerritoryPreferences built from an Android Context. Each
 * get() asks the context provider once and wraps the result in a new TerritoryPreferences;
 * create() exposes this as a Factory<TerritoryStorage>.
 */
package com.welravel.uma.app.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.addons.location.storage.TerritoryPreferences;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;

import javax.inject.Provider;

public final class LocationProviderFactory implements Factory {
    private final LocationModule module;
    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        return Preconditions.checkNotNull(new TerritoryPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts only run when assertions are enabled; otherwise a null provider is kept and
     * fails only at get().
     */
    private LocationProviderFactory(LocationModule diContract, Provider<Context> diContract2) {
        assert diContract != null;
        this.module = diContract;
        assert diContract2 != null;
        this.contextProvider = diContract2;
    }

    public static Factory<TerritoryStorage> create(LocationModule diContract, Provider<Context> diContract2) {
        return new LocationProviderFactory(diContract, diContract2);
    }
}
