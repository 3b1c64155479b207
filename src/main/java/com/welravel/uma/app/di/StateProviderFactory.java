/*
 * Dagger factory for ConnectivityState: get resolves the Application and then the
 * ConnectivityMonitor, hands both to the module's instance method provideAppStateStub, and gets
 * back a new StubAppState whose methods throw UnsupportedOperationException. Nothing is cached
 * here, so one instance per graph depends on how the component wraps this factory. The AppModule
 * reference is needed because provideAppStateStub is not static.
 */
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
    private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

    private StateProviderFactory(final AppModule module,
                                    final Provider<Application> applicationProvider,
                                    final Provider<ConnectivityMonitor> connectivityMonitorProvider) {
        // Asserts only run with assertions enabled; otherwise a null provider is stored and fails
        // inside get.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert connectivityMonitorProvider != null;
        this.connectivityMonitorProvider = connectivityMonitorProvider;
    }

    @Override
    public final ConnectivityState get() {
        // Calling connectivityMonitorProvider.get() still forces a ConnectivityMonitor to be built, even
        // though its value is unused.
        return Preconditions.checkNotNull(module.provideAppStateStub(applicationProvider.get(), connectivityMonitorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectivityState> create(final AppModule module,
                                               final Provider<Application> applicationProvider,
                                               final Provider<ConnectivityMonitor> connectivityMonitorProvider) {
        return new StateProviderFactory(module, applicationProvider, connectivityMonitorProvider);
    }
}
