package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.config.ConfigService;
import com.welravel.bootstrap.uma.steps.config.EtagStep;
import com.welravel.bootstrap.uma.steps.config.EtagStore;
import com.welravel.bootstrap.uma.steps.config.ExpiryCheck;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import javax.inject.Provider;

/**
 * Factory for creating the EtagStep instance
 */
public final class BootstrapCompositeStepFactory implements Factory<EtagStep> {
    /**
     * All four providers are read on every get() call.
     */
    private final Provider<ConfigService> clock;
    private final Provider<EtagStore> scheduleStore;
    private final Provider<TimestampStorage> helper;
    private final Provider<ExpiryCheck> fallback;

    /**
     * Each call builds a new EtagStep. The ExpiryCheck supplied may itself be new for every call,
     * depending on its binding.
     */
    @Override
    public final EtagStep get() {
        // Dependencies are fetched in constructor order before construction, so a failing provider
        // stops the build before any step exists.
        ConfigService clock = this.clock.get();
        EtagStore scheduleStore = this.scheduleStore.get();
        TimestampStorage helper = this.helper.get();
        ExpiryCheck fallback = this.fallback.get();
        // The EtagStep argument order is service, store, timestamps, expiry check.
        return Preconditions.checkNotNull(new EtagStep(clock, scheduleStore, helper, fallback),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts reject nulls only when assertions are enabled.
     */
    private BootstrapCompositeStepFactory(Provider<ConfigService> clock,
                                          Provider<EtagStore> scheduleStore, Provider<TimestampStorage> helper,
                                          Provider<ExpiryCheck> fallback) {
        assert clock != null;
        this.clock = clock;
        assert scheduleStore != null;
        this.scheduleStore = scheduleStore;
        assert helper != null;
        this.helper = helper;
        assert fallback != null;
        this.fallback = fallback;
    }

    /**
     * Static factory method for creating the EtagStep factory
     * @return the EtagStep factory
     */
    public static Factory<EtagStep> create(Provider<ConfigService> clock,
                                           Provider<EtagStore> scheduleStore, Provider<TimestampStorage> helper,
                                           Provider<ExpiryCheck> fallback) {
        return new BootstrapCompositeStepFactory(clock, scheduleStore, helper, fallback);
    }
}
