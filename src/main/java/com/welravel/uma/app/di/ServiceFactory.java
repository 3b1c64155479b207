/*
 * Dagger factory for ConnectivityMonitor: get resolves a Context and then a CrashReporter and
 * passes them to the module's instance method provideAppService, which returns a new StubService.
 * Because that method is not static, the factory keeps the AppModule reference and calls through
 * it.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.services.ConnectivityMonitor;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<ConnectivityMonitor> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CrashReporter> crashReporterProvider;

    private ServiceFactory(final AppModule module,
                                 final Provider<Context> contextProvider,
                                 final Provider<CrashReporter> crashReporterProvider) {
        // Asserts only run with assertions enabled, so with them off a null argument is stored and
        // fails later in get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert crashReporterProvider != null;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public final ConnectivityMonitor get() {
        // Both providers are resolved on every get, before provideAppService runs, and a null
        // result becomes a NullPointerException.
        return Preconditions.checkNotNull(module.provideAppService(contextProvider.get(), crashReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectivityMonitor> create(final AppModule module,
                                                  final Provider<Context> contextProvider,
                                                  final Provider<CrashReporter> crashReporterProvider) {
        return new ServiceFactory(module, contextProvider, crashReporterProvider);
    }
}
