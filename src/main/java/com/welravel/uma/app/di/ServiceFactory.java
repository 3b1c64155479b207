package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import android.content.Context;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.services.ConnectivityMonitor;

import javax.inject.Provider;

/**
 * Gets a ConnectivityMonitor from the module. The crash reporter is fetched, but provideAppService
 * ignores it.
 */
public final class ServiceFactory implements b_2<ConnectivityMonitor> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CrashReporter> collaboratorProvider;

    private ServiceFactory(final AppModule module,
                                 final Provider<Context> contextProvider,
                                 final Provider<CrashReporter> collaboratorProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert collaboratorProvider != null;
        this.collaboratorProvider = collaboratorProvider;
    }

    @Override
    public final ConnectivityMonitor get() {
        // Each call builds a new stub monitor unless the caller wraps this factory in a scoping
        // provider.
        return d.a(module.provideAppService(contextProvider.get(), collaboratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<ConnectivityMonitor> create(final AppModule module,
                                                  final Provider<Context> contextProvider,
                                                  final Provider<CrashReporter> collaboratorProvider) {
        return new ServiceFactory(module, contextProvider, collaboratorProvider);
    }
}
