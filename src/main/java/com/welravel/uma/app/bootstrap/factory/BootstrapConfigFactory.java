/*
 * Dagger factory that supplies a BootstrapRunnable wrapping the BootstrapController from the
 * injected provider, and each get call builds a new runnable.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.bootstrap.core.BootstrapController;
import com.welravel.uma.app.bootstrap.startup.BootstrapRunnable;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BootstrapConfigFactory implements Factory {
    private final Provider<BootstrapController> bootstrapController;

    private BootstrapConfigFactory(Provider<BootstrapController> provider) {
        // This check runs only when assertions are enabled; otherwise a null provider fails later,
        // at the first get call.
        assert provider != null;
        this.bootstrapController = provider;
    }

    @Override
    public final Object get() {
        // The controller is fetched again on every call.
        return Preconditions.checkNotNull(new BootstrapRunnable(this.bootstrapController.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BootstrapRunnable> create(Provider<BootstrapController> provider) {
        return new BootstrapConfigFactory(provider);
    }
}
