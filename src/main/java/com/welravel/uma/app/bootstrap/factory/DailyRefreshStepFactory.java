/*
 * Supplies an ExpiryCheck built from an EtagStore, a TimestampStorage and a fixed window of one
 * day, creating a new check on every get call. Its output matches the ExpiryCheck dependency that
 * BootstrapCompositeStepFactory passes into EtagStep.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.config.EtagStore;
import com.welravel.bootstrap.uma.steps.config.ExpiryCheck;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

/**
 * Class that provides the ExpiryCheck with a one day expiry
 */

public final class DailyRefreshStepFactory implements Factory<ExpiryCheck> {
    private final Provider<EtagStore> etagStore;
    private final Provider<TimestampStorage> timestampStorage;

    @Override
    public final ExpiryCheck get() {
        EtagStore etagStore = this.etagStore.get();
        TimestampStorage timestampStorage = this.timestampStorage.get();
        // TimeUnit.DAYS.toMillis(1) evaluates to 86,400,000, so the third argument is the one-day
        // window in milliseconds; a different window means changing this argument.
        return Preconditions.checkNotNull(new ExpiryCheck(etagStore, timestampStorage, TimeUnit.DAYS.toMillis(1)),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private DailyRefreshStepFactory(Provider<EtagStore> etagStore,
                                    Provider<TimestampStorage> timestampStorage) {
        // Active only with assertions enabled; a null provider otherwise fails at the first get.
        assert etagStore != null;
        this.etagStore = etagStore;
        assert timestampStorage != null;
        this.timestampStorage = timestampStorage;
    }

    /**
     * Static factory method for creating the ExpiryCheck factory
     * @return the ExpiryCheck factory
     */
    public static Factory<ExpiryCheck> create(Provider<EtagStore> etagStore,
                                              Provider<TimestampStorage> timestampStorage) {
        return new DailyRefreshStepFactory(etagStore, timestampStorage);
    }
}
