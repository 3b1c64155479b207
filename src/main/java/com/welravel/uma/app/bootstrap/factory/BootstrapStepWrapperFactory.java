/*
 * Returns a new ClockStep built around the TimeSource from its provider each time get runs; the
 * private constructor leaves create as the only way to build the factory.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.clock.ClockStep;
import com.welravel.bootstrap.uma.steps.clock.TimeSource;

import javax.inject.Provider;

/**
 * Class that returns a clock step instance
 */

public final class BootstrapStepWrapperFactory implements Factory<ClockStep> {
    private final Provider<TimeSource> timeSource;

    @Override
    public final ClockStep get() {
        TimeSource timeSource = this.timeSource.get();
        return Preconditions.checkNotNull(new ClockStep(timeSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapStepWrapperFactory(Provider<TimeSource> timeSource) {
        // Runs only when assertions are enabled; a null provider otherwise surfaces as a
        // NullPointerException in get.
        assert timeSource != null;
        this.timeSource = timeSource;
    }

    /**
     * Static factory method for creating the ClockStep factory
     * @return the ClockStep factory
     */
    public static Factory<ClockStep> create(Provider<TimeSource> timeSource) {
        return new BootstrapStepWrapperFactory(timeSource);
    }
}
