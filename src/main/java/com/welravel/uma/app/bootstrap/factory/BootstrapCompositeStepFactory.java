/*
 * Builds EtagStep instances for the dependency graph. Each get call pulls a ConfigService,
 * EtagStore, TimestampStorage and ExpiryCheck from their providers and passes them to the EtagStep
 * constructor in that order. The ExpiryCheck input is the same type DailyRefreshStepFactory
 * produces with a one-day window. Instances of this factory are made only through the static
 * create method, which hands the four providers to the private constructor.
 */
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
    private final Provider<ConfigService> configService;
    private final Provider<EtagStore> etagStore;
    private final Provider<TimestampStorage> timestampStorage;
    private final Provider<ExpiryCheck> expiryCheck;

    /**
     * Every call resolves all four providers again and constructs a new EtagStep. Whether
     * instances are shared therefore depends on how those providers are scoped, not on this class.
     */
    @Override
    public final EtagStep get() {
        ConfigService configService = this.configService.get();
        EtagStore etagStore = this.etagStore.get();
        TimestampStorage timestampStorage = this.timestampStorage.get();
        ExpiryCheck expiryCheck = this.expiryCheck.get();
        return Preconditions.checkNotNull(new EtagStep(configService, etagStore, timestampStorage, expiryCheck),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapCompositeStepFactory(Provider<ConfigService> configService,
                                          Provider<EtagStore> etagStore, Provider<TimestampStorage> timestampStorage,
                                          Provider<ExpiryCheck> expiryCheck) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored silently and fails with a NullPointerException on the first get.
        assert configService != null;
        this.configService = configService;
        assert etagStore != null;
        this.etagStore = etagStore;
        assert timestampStorage != null;
        this.timestampStorage = timestampStorage;
        assert expiryCheck != null;
        this.expiryCheck = expiryCheck;
    }

    /**
     * Static factory method for creating the EtagStep factory
     * @return the EtagStep factory
     */
    public static Factory<EtagStep> create(Provider<ConfigService> configService,
                                           Provider<EtagStore> etagStore, Provider<TimestampStorage> timestampStorage,
                                           Provider<ExpiryCheck> expiryCheck) {
        return new BootstrapCompositeStepFactory(configService, etagStore, timestampStorage, expiryCheck);
    }
}
