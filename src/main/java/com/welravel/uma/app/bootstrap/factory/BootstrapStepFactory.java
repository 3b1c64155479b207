/*
 * Creates an OsVersionStep around the OsVersionListener its provider returns, building a new step
 * on every get call; instances of the factory come only from create.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.uma.steps.osversion.OsVersionStep;
import com.welravel.bootstrap.uma.steps.osversion.OsVersionStep.OsVersionListener;

import javax.inject.Provider;

/**
 * Class that creates the OsVersionStep instance
 */

public final class BootstrapStepFactory implements Factory<OsVersionStep> {
    /**
     * The same OsVersionListener type is also handed to the app-level controller by
     * BootstrapControllerFactory.
     */
    private final Provider<OsVersionListener> osVersionListener;

    @Override
    public final OsVersionStep get() {
        OsVersionListener osVersionListener = this.osVersionListener.get();
        return Preconditions.checkNotNull(new OsVersionStep(osVersionListener),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapStepFactory(Provider<OsVersionListener> osVersionListener) {
        // Checked only when assertions are enabled; otherwise a null provider fails on the first
        // get.
        assert osVersionListener != null;
        this.osVersionListener = osVersionListener;
    }

    /**
     * Static factory method for creating the OsVersionStep factory
     * @return the OsVersionStep factory
     */
    public static Factory<OsVersionStep> create(Provider<OsVersionListener> osVersionListener) {
        return new BootstrapStepFactory(osVersionListener);
    }
}
