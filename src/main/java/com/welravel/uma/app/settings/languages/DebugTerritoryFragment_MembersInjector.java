/*
 * Fills a DebugTerritoryFragment's injected fields from six Providers fixed at construction. Each
 * injectMembers call rejects a null fragment and hands the RefWatcher provider to
 * InjectableFragmentMembersInjector.injectField. It then assigns logger, presenter,
 * settingsConfig, featureFlags and appSettings with one get() per provider. Instances come only
 * from create, since the constructor is private.
 */
package com.welravel.uma.app.settings.languages;

import dagger.MembersInjector;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.settings.preferences.presenter.Step;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Provider;

public final class DebugTerritoryFragment_MembersInjector implements MembersInjector<DebugTerritoryFragment> {
    private final Provider<RefWatcher> eventBusAndDeactivateDrmAtLogoutAndErrorLoggerAndOnLoginStartedCallbackProvider;
    private final Provider<AnalyticsTracker> appConfigProvider;
    private final Provider<Step<ItemListConsumer, Territory>> presenterProvider;
    private final Provider<PreferencesPresenter> settingsConfigProvider;
    private final Provider<BuildInfo> featureFlagsProvider;
    private final Provider<DeviceInfo> appSettingsProvider;

    @Override
    public final void injectMembers(final DebugTerritoryFragment instance) {
        // A null fragment fails here with a clear message before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        InjectableFragmentMembersInjector.injectField(instance, eventBusAndDeactivateDrmAtLogoutAndErrorLoggerAndOnLoginStartedCallbackProvider);
        instance.logger = appConfigProvider.get();
        // get() runs on every injectMembers call, so whether two fragments share a presenter
        // depends on how the provider is bound.
        instance.presenter = presenterProvider.get();
        instance.settingsConfig = settingsConfigProvider.get();
        instance.featureFlags = featureFlagsProvider.get();
        instance.appSettings = appSettingsProvider.get();
    }

    private DebugTerritoryFragment_MembersInjector(Provider<RefWatcher> eventBusAndDeactivateDrmAtLogoutAndErrorLoggerAndOnLoginStartedCallbackProvider, Provider<AnalyticsTracker> appConfigProvider, Provider<Step<ItemListConsumer, Territory>> presenterProvider, Provider<PreferencesPresenter> settingsConfigProvider, Provider<BuildInfo> featureFlagsProvider, Provider<DeviceInfo> appSettingsProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored silently and fails with NullPointerException only once it is used.
        assert eventBusAndDeactivateDrmAtLogoutAndErrorLoggerAndOnLoginStartedCallbackProvider != null;
        this.eventBusAndDeactivateDrmAtLogoutAndErrorLoggerAndOnLoginStartedCallbackProvider = eventBusAndDeactivateDrmAtLogoutAndErrorLoggerAndOnLoginStartedCallbackProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert settingsConfigProvider != null;
        this.settingsConfigProvider = settingsConfigProvider;
        assert featureFlagsProvider != null;
        this.featureFlagsProvider = featureFlagsProvider;
        assert appSettingsProvider != null;
        this.appSettingsProvider = appSettingsProvider;
    }

    /**
     * Arguments go to the constructor in the same order. All six provider types differ, so a
     * swapped argument would not compile.
     */
    public static MembersInjector<DebugTerritoryFragment> create(Provider<RefWatcher> eventBusAndDeactivateDrmAtLogoutAndErrorLoggerAndOnLoginStartedCallbackProvider, Provider<AnalyticsTracker> appConfigProvider, Provider<Step<ItemListConsumer, Territory>> presenterProvider, Provider<PreferencesPresenter> settingsConfigProvider, Provider<BuildInfo> featureFlagsProvider, Provider<DeviceInfo> appSettingsProvider) {
        return new DebugTerritoryFragment_MembersInjector(eventBusAndDeactivateDrmAtLogoutAndErrorLoggerAndOnLoginStartedCallbackProvider, appConfigProvider, presenterProvider, settingsConfigProvider, featureFlagsProvider, appSettingsProvider);
    }
}
