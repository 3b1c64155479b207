package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import android.app.Application;

import com.welravel.uma.app.state.ApplicationState;
import com.welravel.uma.services.ConnectivityMonitor;

import javax.inject.Provider;

/**
 * Builds an ApplicationState through the module's instance method. The application and service
 * values fetched here are discarded by that method.
 */
public final class StateProviderFactory implements b_2<ApplicationState> {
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
    public final ApplicationState get() {
        // Calling serviceProvider.get() still forces a ConnectivityMonitor to be built, even
        // though its value is unused.
        return d.a(module.provideAppStateStub(applicationProvider.get(), serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<ApplicationState> create(final AppModule module,
                                               final Provider<Application> applicationProvider,
                                               final Provider<ConnectivityMonitor> serviceProvider) {
        return new StateProviderFactory(module, applicationProvider, serviceProvider);
    }
}
