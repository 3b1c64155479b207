/*
 * Dagger factory that reports, as an InitFlags value, whether a territory has been set, judged
 * from the currently stored territory. Each get call reads the storage again, so the answer
 * reflects the stored state at that moment.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.bootstrap.uma.steps.territory.TerritoryStep.InitFlags;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BootstrapStatusFactory implements Factory {
    private final Provider<TerritoryStorage> territoryStorage;

    private BootstrapStatusFactory(Provider<TerritoryStorage> provider) {
        assert provider != null;
        this.territoryStorage = provider;
    }

    @Override
    public final Object get() {
        // equals is called on the constant, so a null territory does not throw. By the equals
        // contract a null territory counts as INITIALISED, and only a territory equal to
        // UNINITIALISED keeps this default.
        InitFlags initFlags = InitFlags.UNINITIALISED;
        // Initialised once a territory other than UNINITIALISED is stored.
        return Preconditions.checkNotNull(!Territory.UNINITIALISED.equals(this.territoryStorage.get().getTerritory()) ? InitFlags.INITIALISED : initFlags, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InitFlags> create(Provider<TerritoryStorage> provider) {
        return new BootstrapStatusFactory(provider);
    }
}
