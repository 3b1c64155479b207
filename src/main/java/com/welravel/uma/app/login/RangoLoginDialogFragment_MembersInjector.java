/*
 * Fills a RangoLoginDialogFragment's injected fields from nine providers. create is the public
 * entry and simply forwards them, in the same order, to the private constructor. injectMembers
 * first hands the four base-class providers to DialogFragmentMembersInjector, then calls get() on
 * the remaining five and writes each result into the matching fragment field.
 */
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

public final class RangoLoginDialogFragment_MembersInjector implements dagger.MembersInjector<RangoLoginDialogFragment> {
    /**
     * This provider and the next three are handed on unresolved; the helper methods below decide
     * when to read them.
     */
    private final Provider<Boolean> booleanProvider;
    private final Provider<RestartHelper> restartHelperProvider;
    private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
    private final Provider<AdobeAnalyticsManager> analyticsProvider;
    private final Provider<ServiceAuthConfiguration> serviceAuthConfigurationProvider;
    private final Provider<SchedulerFactory> schedulerFactoryProvider;
    private final Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;

    /**
     * Parameters are positional, so a caller must pass them in exactly this order; swapping two of
     * the same type would go unnoticed.
     */
    public static dagger.MembersInjector<RangoLoginDialogFragment> create(
            Provider<Boolean> booleanProvider,
            Provider<RestartHelper> restartHelperProvider,
            Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
            Provider<AdobeAnalyticsManager> analyticsProvider,
            Provider<ServiceAuthConfiguration> serviceAuthConfigurationProvider,
            Provider<SchedulerFactory> schedulerFactoryProvider,
            Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider,
            Provider<OkHttpClient> httpClientProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        return new RangoLoginDialogFragment_MembersInjector(
                booleanProvider,
                restartHelperProvider,
                refWatcherProvider,
                analyticsProvider,
                serviceAuthConfigurationProvider,
                schedulerFactoryProvider,
                androidSchedulerProviderProvider, httpClientProvider,
                deviceInfoProvider);
    }

    @Override
    public void injectMembers(RangoLoginDialogFragment instance) {
        // Rejects a null fragment before touching any provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Pairs are positional: refWatcherProvider goes to injectAnalytics and analyticsProvider
        // to injectUmaService.
        DialogFragmentMembersInjector.injectDeviceIsPhone(instance, booleanProvider);
        DialogFragmentMembersInjector.injectAppUtils(instance, restartHelperProvider);
        DialogFragmentMembersInjector.injectAnalytics(instance, refWatcherProvider);
        DialogFragmentMembersInjector.injectUmaService(instance, analyticsProvider);
        // Each injection calls get() afresh; whether the same instance comes back depends on how
        // the provider is scoped.
        instance.rangoDto = serviceAuthConfigurationProvider.get();
        instance.schedulerFactory = schedulerFactoryProvider.get();
        instance.schedulerProvider = androidSchedulerProviderProvider.get();
        instance.httpClient = httpClientProvider.get();
        instance.deviceInfo = deviceInfoProvider.get();
    }

    private RangoLoginDialogFragment_MembersInjector(
            Provider<Boolean> booleanProvider,
            Provider<RestartHelper> restartHelperProvider,
            Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
            Provider<AdobeAnalyticsManager> analyticsProvider,
            Provider<ServiceAuthConfiguration> serviceAuthConfigurationProvider,
            Provider<SchedulerFactory> schedulerFactoryProvider,
            Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider,
            Provider<OkHttpClient> httpClientProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        // Java assert only runs when assertions are enabled, so otherwise a null provider is
        // stored and fails later on get().
        assert booleanProvider != null;
        this.booleanProvider = booleanProvider;
        assert restartHelperProvider != null;
        this.restartHelperProvider = restartHelperProvider;
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert serviceAuthConfigurationProvider != null;
        this.serviceAuthConfigurationProvider = serviceAuthConfigurationProvider;
        assert schedulerFactoryProvider != null;
        this.schedulerFactoryProvider = schedulerFactoryProvider;
        assert androidSchedulerProviderProvider != null;
        this.androidSchedulerProviderProvider = androidSchedulerProviderProvider;
        assert httpClientProvider != null;
        this.httpClientProvider = httpClientProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
    }
}
