package com.welravel.uma.app.login;

import javax.inject.Provider;

import com.welravel.common.ui.view.DialogFragmentMembersInjector;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.configuration.model.ServiceAuthConfiguration;
import com.welravel.uma.di.AndroidSchedulerProvider;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.utils.DeviceInfo;
import com.welravel.uma.utils.RestartHelper;

import okhttp3.OkHttpClient;

/**
 * Sets the fragment's injected fields from the providers. The base-class fields come first, then
 * the fragment's own fields.
 */
public final class RangoLoginDialogFragment_MembersInjector implements dagger.MembersInjector<RangoLoginDialogFragment> {
    private final Provider<Boolean> booleanProvider;
    private final Provider<RestartHelper> utilsProvider;
    private final Provider<com.squareup.leakcanary.RefWatcher> busProvider;
    private final Provider<AdobeAnalyticsManager> analyticsProvider;
    private final Provider<ServiceAuthConfiguration> rangoDtoProvider;
    private final Provider<SchedulerFactory> sessionStoreProvider;
    private final Provider<AndroidSchedulerProvider> featureFlagsProvider;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<DeviceInfo> preferencesProvider;

    public static dagger.MembersInjector<RangoLoginDialogFragment> create(
            Provider<Boolean> booleanProvider,
            Provider<RestartHelper> utilsProvider,
            Provider<com.squareup.leakcanary.RefWatcher> busProvider,
            Provider<AdobeAnalyticsManager> analyticsProvider,
            Provider<ServiceAuthConfiguration> rangoDtoProvider,
            Provider<SchedulerFactory> sessionStoreProvider,
            Provider<AndroidSchedulerProvider> featureFlagsProvider,
            Provider<OkHttpClient> httpClientProvider,
            Provider<DeviceInfo> preferencesProvider) {
        return new RangoLoginDialogFragment_MembersInjector(
                booleanProvider,
                utilsProvider,
                busProvider,
                analyticsProvider,
                rangoDtoProvider,
                sessionStoreProvider,
                featureFlagsProvider, httpClientProvider,
                preferencesProvider);
    }

    @Override
    public void injectMembers(RangoLoginDialogFragment instance) {
        if (instance == null) {
            // A null target fails before any field is set.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base dialog fields are set through the shared helper. The providers are passed in, not
        // their values.
        DialogFragmentMembersInjector.injectDeviceIsPhone(instance, booleanProvider);
        DialogFragmentMembersInjector.injectAppUtils(instance, utilsProvider);
        DialogFragmentMembersInjector.injectAnalytics(instance, busProvider);
        DialogFragmentMembersInjector.injectUmaService(instance, analyticsProvider);
        // Every provider is resolved on each injection. A null rangoDto is rejected later, in
        // onViewCreated.
        instance.rangoDto = rangoDtoProvider.get();
        instance.sessionStore = sessionStoreProvider.get();
        instance.featureFlags = featureFlagsProvider.get();
        instance.httpClient = httpClientProvider.get();
        instance.preferences = preferencesProvider.get();
    }

    private RangoLoginDialogFragment_MembersInjector(
            Provider<Boolean> booleanProvider,
            Provider<RestartHelper> utilsProvider,
            Provider<com.squareup.leakcanary.RefWatcher> busProvider,
            Provider<AdobeAnalyticsManager> analyticsProvider,
            Provider<ServiceAuthConfiguration> rangoDtoProvider,
            Provider<SchedulerFactory> sessionStoreProvider,
            Provider<AndroidSchedulerProvider> featureFlagsProvider,
            Provider<OkHttpClient> httpClientProvider,
            Provider<DeviceInfo> preferencesProvider) {
        // These null checks run only when assertions are enabled. A null provider otherwise fails
        // in injectMembers.
        assert booleanProvider != null;
        this.booleanProvider = booleanProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert rangoDtoProvider != null;
        this.rangoDtoProvider = rangoDtoProvider;
        assert sessionStoreProvider != null;
        this.sessionStoreProvider = sessionStoreProvider;
        assert featureFlagsProvider != null;
        this.featureFlagsProvider = featureFlagsProvider;
        assert httpClientProvider != null;
        this.httpClientProvider = httpClientProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }
}
