package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.services.ConnectivityMonitor;

import javax.inject.Provider;

/**
 * Builds an ConnectivityState through the module's instance method. The application and service
 * values fetched here are discarded by that method.
 */
public final class StateProviderFactory implements Factory<ConnectivityState> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<ConnectivityMonitor> serviceProvider;

    private StateProviderFactory(final AppModule module,
                                    final Provider<Application> applicationProvider,
                                    final Provider<ConnectivityMonitor> serviceProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final ConnectivityState get() {
        // Calling serviceProvider.get() still forces a ConnectivityMonitor to be built, even
        // though its value is unused.
        return Preconditions.checkNotNull(module.provideAppStateStub(applicationProvider.get(), serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectivityState> create(final AppModule module,
                                               final Provider<Application> applicationProvider,
                                               final Provider<ConnectivityMonitor> serviceProvider) {
        return new StateProviderFactory(module, applicationProvider, serviceProvider);
    }
}
