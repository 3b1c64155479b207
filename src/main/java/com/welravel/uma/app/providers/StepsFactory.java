/*
 * Supplies the SpsMarker binding as a new NoOpStep on each get(), using a stateless enum singleton
 * that create() returns.
 */
package com.welravel.uma.app.providers;

import com.welravel.bootstrap.uma.steps.spsdependency.SpsMarker;
import com.welravel.uma.app.stub.NoOpStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a NoOpStep as the SpsMarker.
 */
public enum StepsFactory implements Factory<SpsMarker> {
    INSTANCE;

    @Override
    public final SpsMarker get() {
        return Preconditions.checkNotNull(
                new NoOpStep(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SpsMarker> create() {
        return INSTANCE;
    }
}
