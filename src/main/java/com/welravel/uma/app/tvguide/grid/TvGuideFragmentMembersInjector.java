package com.welravel.uma.app.tvguide.grid;

import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.services.ServiceListUpdater.UpdaterFactory;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills each injected field of TvGuideFragment from its own provider.
 */
public final class TvGuideFragmentMembersInjector implements MembersInjector {
    /**
     * Each provider is asserted non-null when built and read on every injection, so each call may
     * return new instances if the provider does.
     */
    private final Provider<DeviceInfo> appProvider;
    private final Provider<RefWatcher> analyticsProvider;
    private final Provider<AppFeatures> sessionProvider;
    private final Provider<DateFormatter> schedulerProvider;
    private final Provider<CalendarProvider> dispatcherProvider;
    private final Provider<ConfigurationStep> configProvider;
    private final Provider<UpdaterFactory> channelServiceProvider;
    private final Provider<CloudASClient> cloudProvider;
    private final Provider<MutableRegionManager> userProvider;
    private final Provider<LoaderManager> fragmentHelperProvider;
    private final Provider<ConnectivityState> watchNowCheckerProvider;

    @Override
    public final void injectMembers(Object object) {
        TvGuideFragment tvGuideFragment = (TvGuideFragment) object;
        // A null target fails with a clear message rather than on the first field write.
        if (tvGuideFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each field is set from provider.get(); one provider throwing leaves the fields
            // before it set and the rest unchanged.
            tvGuideFragment.appState = this.appProvider.get();
            tvGuideFragment.analytics = this.analyticsProvider.get();
            tvGuideFragment.dataService = this.sessionProvider.get();
            tvGuideFragment.scheduler = this.schedulerProvider.get();
            tvGuideFragment.dispatcher = this.dispatcherProvider.get();
            tvGuideFragment.appConfiguration = this.configProvider.get();
            tvGuideFragment.channelService = this.channelServiceProvider.get();
            tvGuideFragment.cloudClient = this.cloudProvider.get();
            tvGuideFragment.userSettings = this.userProvider.get();
            tvGuideFragment.fragmentHelper = this.fragmentHelperProvider.get();
            tvGuideFragment.watchNowChecker = this.watchNowCheckerProvider.get();
        }
    }

    private TvGuideFragmentMembersInjector(Provider<DeviceInfo> provider, Provider<RefWatcher> provider2, Provider<AppFeatures> provider3, Provider<DateFormatter> provider4, Provider<CalendarProvider> provider5, Provider<ConfigurationStep> provider6, Provider<UpdaterFactory> provider7, Provider<CloudASClient> provider8, Provider<MutableRegionManager> provider9, Provider<LoaderManager> provider10, Provider<ConnectivityState> provider11) {
        // These asserts run only when assertions are enabled; otherwise a null provider fails
        // later in injectMembers.
        assert provider != null;
        this.appProvider = provider;
        assert provider2 != null;
        this.analyticsProvider = provider2;
        assert provider3 != null;
        this.sessionProvider = provider3;
        assert provider4 != null;
        this.schedulerProvider = provider4;
        assert provider5 != null;
        this.dispatcherProvider = provider5;
        assert provider6 != null;
        this.configProvider = provider6;
        assert provider7 != null;
        this.channelServiceProvider = provider7;
        assert provider8 != null;
        this.cloudProvider = provider8;
        assert provider9 != null;
        this.userProvider = provider9;
        assert provider10 != null;
        this.fragmentHelperProvider = provider10;
        assert provider11 != null;
        this.watchNowCheckerProvider = provider11;
    }

    /**
     * Arguments must follow the field order the constructor uses; providers of the same type would
     * silently swap if misordered.
     */
    public static MembersInjector<TvGuideFragment> create(Provider<DeviceInfo> provider, Provider<RefWatcher> provider2, Provider<AppFeatures> provider3, Provider<DateFormatter> provider4, Provider<CalendarProvider> provider5, Provider<ConfigurationStep> provider6, Provider<UpdaterFactory> provider7, Provider<CloudASClient> provider8, Provider<MutableRegionManager> provider9, Provider<LoaderManager> provider10, Provider<ConnectivityState> provider11) {
        return new TvGuideFragmentMembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11);
    }

    /**
     * These helpers set a single field, for injecting one member without building the whole
     * injector.
     */
    public static void injectAppState(TvGuideFragment tvGuideFragment, Provider<DeviceInfo> provider) {
        tvGuideFragment.appState = provider.get();
    }

    public static void injectAnalytics(TvGuideFragment tvGuideFragment, Provider<RefWatcher> provider) {
        tvGuideFragment.analytics = provider.get();
    }

    public static void injectDataService(TvGuideFragment tvGuideFragment, Provider<AppFeatures> provider) {
        tvGuideFragment.dataService = provider.get();
    }

    public static void injectScheduler(TvGuideFragment tvGuideFragment, Provider<DateFormatter> provider) {
        tvGuideFragment.scheduler = provider.get();
    }

    public static void injectDispatcher(TvGuideFragment tvGuideFragment, Provider<CalendarProvider> provider) {
        tvGuideFragment.dispatcher = provider.get();
    }

    public static void injectAppConfiguration(TvGuideFragment tvGuideFragment, Provider<ConfigurationStep> provider) {
        tvGuideFragment.appConfiguration = provider.get();
    }

    public static void injectChannelService(TvGuideFragment tvGuideFragment, Provider<UpdaterFactory> provider) {
        tvGuideFragment.channelService = provider.get();
    }

    public static void injectCloudClient(TvGuideFragment tvGuideFragment, Provider<CloudASClient> provider) {
        tvGuideFragment.cloudClient = provider.get();
    }

    public static void injectUserSettings(TvGuideFragment tvGuideFragment, Provider<MutableRegionManager> provider) {
        tvGuideFragment.userSettings = provider.get();
    }

    public static void injectFragmentHelper(TvGuideFragment tvGuideFragment, Provider<LoaderManager> provider) {
        tvGuideFragment.fragmentHelper = provider.get();
    }

    public static void injectWatchNowChecker(TvGuideFragment tvGuideFragment, Provider<ConnectivityState> provider) {
        tvGuideFragment.watchNowChecker = provider.get();
    }
}
