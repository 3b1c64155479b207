/*
 * Exposes the app's TimeSource as TimestampStorage by casting the provided instance to
 * BltTimeSource. Each get() asks the time source provider once and returns that same object rather
 * than building a new one.
 */
package com.welravel.uma.app.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;
import com.welravel.bootstrap.uma.steps.clock.TimeSource;
import com.welravel.uma.app.time.BltTimeSource;

import javax.inject.Provider;

public final class StepAdapterFactory implements Factory {
    private final LocationScope locationScope;
    private final Provider<TimeSource> timeSourceProvider;

    /**
     * A provided TimeSource of any other class fails the cast with ClassCastException; a null one
     * passes the cast and is then rejected by the null check with NullPointerException.
     */
    @Override
    public final Object get() {
        // The injected time source doubles as the timestamp storage
        return Preconditions.checkNotNull((BltTimeSource) this.timeSourceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private StepAdapterFactory(LocationScope locationScope, Provider<TimeSource> timeSource) {
        assert locationScope != null;
        this.locationScope = locationScope;
        assert timeSource != null;
        this.timeSourceProvider = timeSource;
    }

    public static Factory<TimestampStorage> create(LocationScope locationScope, Provider<TimeSource> timeSource) {
        return new StepAdapterFactory(locationScope, timeSource);
    }
}
