/*
 * Builds ConfigAvailabilityStep instances from a ConfigService, EtagStore and TimestampStorage
 * pulled from providers on each get call. It takes the same first three inputs as the EtagStep
 * made by BootstrapCompositeStepFactory but no ExpiryCheck. Changes to those shared dependency
 * types therefore affect both steps. Only the static create method constructs the factory.
 */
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
    private final Provider<ConfigService> configService;
    private final Provider<EtagStore> etagStore;
    private final Provider<TimestampStorage> timestampStorage;

    /**
     * Every call creates a new step and requests all three providers again, in field order.
     */
    @Override
    public final ConfigAvailabilityStep get() {
        ConfigService configService = this.configService.get();
        EtagStore etagStore = this.etagStore.get();
        TimestampStorage timestampStorage = this.timestampStorage.get();
        return Preconditions.checkNotNull(new ConfigAvailabilityStep(configService, etagStore, timestampStorage),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapStepsAggregateFactory(Provider<ConfigService> configService,
                                           Provider<EtagStore> etagStore, Provider<TimestampStorage> timestampStorage) {
        // These checks are active only with assertions enabled. Otherwise a null provider is
        // accepted here and the NullPointerException appears later in get.
        assert configService != null;
        this.configService = configService;
        assert etagStore != null;
        this.etagStore = etagStore;
        assert timestampStorage != null;
        this.timestampStorage = timestampStorage;
    }

    /**
     * Static factory method for creating the ConfigAvailabilityStep factory
     * @return the ConfigAvailabilityStep factory
     */
    public static Factory<ConfigAvailabilityStep> create(Provider<ConfigService> configService,
                                                         Provider<EtagStore> etagStore, Provider<TimestampStorage> timestampStorage) {
        // Providers are forwarded in their declared order without wrapping.
        return new BootstrapStepsAggregateFactory(configService, etagStore, timestampStorage);
    }
}
