/*
 * Builds TerritoryStep instances from a TerritoryProvider, TerritoryStorage, TimestampStorage and
 * the step's InitFlags, each pulled from its provider when get is called. The static create method
 * is the only entry point, and it forwards the four providers unchanged to the private
 * constructor. A new TerritoryStep is made on every call; any reuse of its collaborators comes
 * from the providers' scoping.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.territory.TerritoryProvider;
import com.welravel.bootstrap.uma.steps.territory.TerritoryStep;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import javax.inject.Provider;

/**
 * Class that creates the TerritoryStep instance
 */

public final class BootstrapStepCollectionFactory implements Factory<TerritoryStep> {
    private final Provider<TerritoryProvider> territoryProvider;
    private final Provider<TerritoryStorage> territoryStorage;
    /**
     * The same TimestampStorage type also feeds the config steps built by
     * BootstrapCompositeStepFactory and BootstrapStepsAggregateFactory.
     */
    private final Provider<TimestampStorage> timestampStorage;
    /**
     * Provider of the nested InitFlags type declared inside TerritoryStep, passed as the step's
     * last constructor argument.
     */
    private final Provider<TerritoryStep.InitFlags> initFlags;

    @Override
    public final TerritoryStep get() {
        TerritoryProvider territoryProvider = this.territoryProvider.get();
        TerritoryStorage territoryStorage = this.territoryStorage.get();
        TimestampStorage timestampStorage = this.timestampStorage.get();
        TerritoryStep.InitFlags initFlags = this.initFlags.get();
        return Preconditions.checkNotNull(new TerritoryStep(territoryProvider, territoryStorage, timestampStorage, initFlags),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapStepCollectionFactory(Provider<TerritoryProvider> territoryProvider,
                                           Provider<TerritoryStorage> territoryStorage, Provider<TimestampStorage> timestampStorage,
                                           Provider<TerritoryStep.InitFlags> initFlags) {
        // Asserts apply only when assertions are enabled. Otherwise a null provider is kept and
        // the failure moves to get as a NullPointerException.
        assert territoryProvider != null;
        this.territoryProvider = territoryProvider;
        assert territoryStorage != null;
        this.territoryStorage = territoryStorage;
        assert timestampStorage != null;
        this.timestampStorage = timestampStorage;
        assert initFlags != null;
        this.initFlags = initFlags;
    }

    /**
     * Static factory method for creating the TerritoryStep factory
     * @return the TerritoryStep factory
     */
    public static Factory<TerritoryStep> create(Provider<TerritoryProvider> territoryProvider,
                                                Provider<TerritoryStorage> territoryStorage, Provider<TimestampStorage> timestampStorage,
                                                Provider<TerritoryStep.InitFlags> initFlags) {
        return new BootstrapStepCollectionFactory(territoryProvider, territoryStorage, timestampStorage, initFlags);
    }
}
