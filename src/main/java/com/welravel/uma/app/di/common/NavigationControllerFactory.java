/*
 * Builds the app's NavigationController on demand from four providers: the navigation factory, app
 * features, configuration and crash reporter. Instances are made only through create(), and each
 * get() resolves every provider afresh and wraps the results in a new NavigationControllerImpl.
 */
package com.welravel.uma.app.di.common;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.navigation.NavigationControllerImpl;
import com.welravel.uma.app.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationControllerFactory implements Factory<NavigationController> {
    private final CommonModule module;
    private final Provider<com.welravel.uma.app.common.factory.NavigationFactory> navigationFactoryProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    private final Provider<ConfigurationProvider> configurationProvider;
    private final Provider<CrashReporter> crashReporterProvider;

    @Override
    public final NavigationController get() {
        // Providers are resolved in the order the NavigationControllerImpl constructor takes them,
        // and each call yields a distinct controller. The null check reports a breach of the
        // non-null contract with the quoted message.
        return Preconditions.checkNotNull(new NavigationControllerImpl(this.navigationFactoryProvider.get(), this.appFeaturesProvider.get(), this.configurationProvider.get(), this.crashReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private NavigationControllerFactory(CommonModule commonModule, Provider<com.welravel.uma.app.common.factory.NavigationFactory> navigationFactoryProvider, Provider<AppFeatures> appFeaturesProvider, Provider<ConfigurationProvider> configurationProvider, Provider<CrashReporter> crashReporterProvider) {
        // Each assert runs only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails with a NullPointerException at the first get().
        assert commonModule != null;
        this.module = commonModule;
        assert navigationFactoryProvider != null;
        this.navigationFactoryProvider = navigationFactoryProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert crashReporterProvider != null;
        this.crashReporterProvider = crashReporterProvider;
    }

    /**
     * Static entry point that wraps the private constructor.
     */
    public static Factory<NavigationController> create(CommonModule commonModule, Provider<com.welravel.uma.app.common.factory.NavigationFactory> navigationFactoryProvider, Provider<AppFeatures> appFeaturesProvider, Provider<ConfigurationProvider> configurationProvider, Provider<CrashReporter> crashReporterProvider) {
        return new NavigationControllerFactory(commonModule, navigationFactoryProvider, appFeaturesProvider, configurationProvider, crashReporterProvider);
    }
}
