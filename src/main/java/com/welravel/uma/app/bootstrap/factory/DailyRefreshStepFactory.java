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
    private final Provider<EtagStore> scheduleStore;
    private final Provider<TimestampStorage> helper;

    /**
     * Each call builds a new ExpiryCheck from the current store and timestamp storage.
     */
    @Override
    public final ExpiryCheck get() {
        EtagStore scheduleStore = this.scheduleStore.get();
        TimestampStorage helper = this.helper.get();
        // The expiry window is fixed at one day: TimeUnit.DAYS.toMillis(1) gives 86,400,000
        // milliseconds.
        return Preconditions.checkNotNull(new ExpiryCheck(scheduleStore, helper, TimeUnit.DAYS.toMillis(1)),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts only run when assertions are enabled.
     */
    private DailyRefreshStepFactory(Provider<EtagStore> scheduleStore,
                                    Provider<TimestampStorage> helper) {
        assert scheduleStore != null;
        this.scheduleStore = scheduleStore;
        assert helper != null;
        this.helper = helper;
    }

    /**
     * Static factory method for creating the ExpiryCheck factory
     * @return the ExpiryCheck factory
     */
    public static Factory<ExpiryCheck> create(Provider<EtagStore> scheduleStore,
                                              Provider<TimestampStorage> helper) {
        // This is the only way to build the factory, because the constructor is private.
        return new DailyRefreshStepFactory(scheduleStore, helper);
    }
}
