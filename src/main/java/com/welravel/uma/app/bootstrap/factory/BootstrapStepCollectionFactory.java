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
    /**
     * All four providers are read on every get() call.
     */
    private final Provider<TerritoryProvider> dataSource;
    private final Provider<TerritoryStorage> parser;
    private final Provider<TimestampStorage> helper;
    private final Provider<TerritoryStep.InitFlags> formatter;

    /**
     * Each call builds a new TerritoryStep from values fetched at that moment.
     */
    @Override
    public final TerritoryStep get() {
        // Dependencies are fetched in constructor order, so a failing provider stops the build
        // before any step exists.
        TerritoryProvider dataSource = this.dataSource.get();
        TerritoryStorage parser = this.parser.get();
        TimestampStorage helper = this.helper.get();
        TerritoryStep.InitFlags formatter = this.formatter.get();
        // The constructor order is provider, storage, timestamps, init flags. Keep it in step with
        // TerritoryStep.
        return Preconditions.checkNotNull(new TerritoryStep(dataSource, parser, helper, formatter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts only run when assertions are enabled.
     */
    private BootstrapStepCollectionFactory(Provider<TerritoryProvider> dataSource,
                                           Provider<TerritoryStorage> parser, Provider<TimestampStorage> helper,
                                           Provider<TerritoryStep.InitFlags> formatter) {
        assert dataSource != null;
        this.dataSource = dataSource;
        assert parser != null;
        this.parser = parser;
        assert helper != null;
        this.helper = helper;
        assert formatter != null;
        this.formatter = formatter;
    }

    /**
     * Static factory method for creating the TerritoryStep factory
     * @return the TerritoryStep factory
     */
    public static Factory<TerritoryStep> create(Provider<TerritoryProvider> dataSource,
                                                Provider<TerritoryStorage> parser, Provider<TimestampStorage> helper,
                                                Provider<TerritoryStep.InitFlags> formatter) {
        return new BootstrapStepCollectionFactory(dataSource, parser, helper, formatter);
    }
}
