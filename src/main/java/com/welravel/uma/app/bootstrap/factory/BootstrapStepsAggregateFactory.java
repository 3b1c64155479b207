package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.bootstrap.uma.steps.config.ConfigService;
import com.welravel.bootstrap.uma.steps.config.EtagStore;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import javax.inject.Provider;

/**
 * Factory for creating the ConfigAvailabilityStep instance
 */
public final class BootstrapStepsAggregateFactory implements Factory<ConfigAvailabilityStep> {
    /**
     * All three providers are read on every get() call.
     */
    private final Provider<ConfigService> clock;
    private final Provider<EtagStore> scheduleStore;
    private final Provider<TimestampStorage> helper;

    /**
     * Each call builds a new ConfigAvailabilityStep. Unlike EtagStep, it takes no ExpiryCheck.
     */
    @Override
    public final ConfigAvailabilityStep get() {
        // Dependencies are fetched in constructor order, so a failing provider stops the build
        // before any step exists.
        ConfigService clock = this.clock.get();
        EtagStore scheduleStore = this.scheduleStore.get();
        TimestampStorage helper = this.helper.get();
        // A freshly constructed object is never null, so this check cannot fail.
        return Preconditions.checkNotNull(new ConfigAvailabilityStep(clock, scheduleStore, helper),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts reject nulls only when assertions are enabled.
     */
    private BootstrapStepsAggregateFactory(Provider<ConfigService> clock,
                                           Provider<EtagStore> scheduleStore, Provider<TimestampStorage> helper) {
        assert clock != null;
        this.clock = clock;
        assert scheduleStore != null;
        this.scheduleStore = scheduleStore;
        assert helper != null;
        this.helper = helper;
    }

    /**
     * Static factory method for creating the ConfigAvailabilityStep factory
     * @return the ConfigAvailabilityStep factory
     */
    public static Factory<ConfigAvailabilityStep> create(Provider<ConfigService> clock,
                                                         Provider<EtagStore> scheduleStore, Provider<TimestampStorage> helper) {
        return new BootstrapStepsAggregateFactory(clock, scheduleStore, helper);
    }
}
