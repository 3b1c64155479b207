package com.welravel.uma.app.di.common;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.navigation.NavigationControllerImpl;
import com.welravel.uma.app.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that builds a NavigationControllerImpl and exposes it as the NavigationController
 * interface. Each get() call makes a new instance.
 */
public final class NavigationControllerFactory implements Factory<NavigationController> {
    private final CommonModule module;
    private final Provider<com.welravel.uma.app.common.factory.NavigationFactory> commonProvider;
    private final Provider<AppFeatures> appProvider;
    private final Provider<ConfigurationProvider> eventProvider;
    private final Provider<CrashReporter> preferencesProvider;

    @Override
    public final NavigationController get() {
        // All four providers are resolved at once on every call, so each controller gets whatever
        // instances those bindings give at that moment. Argument order must match the
        // NavigationControllerImpl constructor.
        NavigationControllerImpl navigationControllerImpl = new NavigationControllerImpl(this.commonProvider.get(), this.appProvider.get(), this.eventProvider.get(), this.preferencesProvider.get());
        return (NavigationController) Preconditions.checkNotNull(navigationControllerImpl, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts run only when the JVM has assertions enabled. Otherwise null providers are
     * accepted here and fail later, in get().
     */
    private NavigationControllerFactory(CommonModule commonModule, Provider<com.welravel.uma.app.common.factory.NavigationFactory> provider, Provider<AppFeatures> provider2, Provider<ConfigurationProvider> provider3, Provider<CrashReporter> provider4) {
        assert commonModule != null;
        this.module = commonModule;
        assert provider != null;
        this.commonProvider = provider;
        assert provider2 != null;
        this.appProvider = provider2;
        assert provider3 != null;
        this.eventProvider = provider3;
        assert provider4 != null;
        this.preferencesProvider = provider4;
    }

    public static Factory<NavigationController> create(CommonModule commonModule, Provider<com.welravel.uma.app.common.factory.NavigationFactory> provider, Provider<AppFeatures> provider2, Provider<ConfigurationProvider> provider3, Provider<CrashReporter> provider4) {
        return new NavigationControllerFactory(commonModule, provider, provider2, provider3, provider4);
    }
}
