/*
 * Supplies a new BootstrapRunnable wrapping the core BootstrapController on each get call. Since
 * Dagger's Factory is itself a Provider, this factory can feed BootstrapStepsFactory, which needs
 * a BootstrapRunnable provider.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.core.BootstrapController;
import com.welravel.uma.app.bootstrap.startup.BootstrapRunnable;

import javax.inject.Provider;

/**
 * Class that creates the BootstrapRunnable instance
 */

public final class BootstrapStateFactory implements Factory<BootstrapRunnable> {
    private final Provider<BootstrapController> bootstrapController;

    /**
     * The controller is requested again on each call, so two runnables share it only if its
     * provider returns the same instance.
     */
    @Override
    public final BootstrapRunnable get() {
        BootstrapController bootstrapController = this.bootstrapController.get();
        return Preconditions.checkNotNull(new BootstrapRunnable(bootstrapController),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapStateFactory(Provider<BootstrapController> bootstrapController) {
        // Runs only with assertions enabled; a null provider otherwise fails at the first get with
        // a NullPointerException.
        assert bootstrapController != null;
        this.bootstrapController = bootstrapController;
    }

    /**
     * Static factory method for creating the BootstrapRunnable factory
     * @param bootstrapController the bootstrap controller
     * @return the BootstrapRunnable factory
     */
    public static Factory<BootstrapRunnable> create(Provider<BootstrapController> bootstrapController) {
        return new BootstrapStateFactory(bootstrapController);
    }
}
