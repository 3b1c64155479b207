/*
 * Dagger members injector for TvGuideFragment: it holds one Provider per injected field and, in
 * injectMembers, takes a value from each provider and assigns it to the matching field. create
 * builds it from eleven providers, asserting each is non-null, and the static inject methods set a
 * single field from a given provider. Because get is called on every injection, the scoping of
 * each binding, not this class, decides whether fragments share instances.
 */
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
 * Implements the raw MembersInjector type, so injectMembers takes Object and casts; any argument
 * that is not a TvGuideFragment throws ClassCastException before the null check.
 */
public final class TvGuideFragmentMembersInjector implements MembersInjector {
    /**
     * Each provider is set once in the constructor and queried again every time injectMembers
     * runs.
     */
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<RefWatcher> refWatcherProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<CalendarProvider> calendarProvider;
    private final Provider<ConfigurationStep> configurationStepProvider;
    private final Provider<UpdaterFactory> updaterFactoryProvider;
    private final Provider<CloudASClient> cloudClientProvider;
    private final Provider<MutableRegionManager> regionManagerProvider;
    private final Provider<LoaderManager> loaderManagerProvider;
    private final Provider<ConnectivityState> connectivityStateProvider;

    @Override
    public final void injectMembers(Object object) {
        // A null argument passes the cast and is caught by the explicit check below, which throws
        // a NullPointerException with a message instead of failing at the first field write.
        TvGuideFragment tvGuideFragment = (TvGuideFragment) object;
        if (tvGuideFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are assigned in declaration order; if a provider throws, the earlier fields
            // are already set and the later ones stay unset.
            tvGuideFragment.deviceInfo = this.deviceInfoProvider.get();
            tvGuideFragment.refWatcher = this.refWatcherProvider.get();
            tvGuideFragment.appFeatures = this.appFeaturesProvider.get();
            tvGuideFragment.dateFormatter = this.dateFormatterProvider.get();
            tvGuideFragment.calendarProvider = this.calendarProvider.get();
            tvGuideFragment.configurationStep = this.configurationStepProvider.get();
            // The UpdaterFactory value goes into the fragment field named channelService.
            tvGuideFragment.channelService = this.updaterFactoryProvider.get();
            tvGuideFragment.cloudClient = this.cloudClientProvider.get();
            tvGuideFragment.regionManager = this.regionManagerProvider.get();
            tvGuideFragment.loaderManager = this.loaderManagerProvider.get();
            tvGuideFragment.connectivityState = this.connectivityStateProvider.get();
        }
    }

    /**
     * Private so instances come only through create. The asserts reject null providers only when
     * assertions are enabled; otherwise a null provider is stored and fails later at get.
     */
    private TvGuideFragmentMembersInjector(Provider<DeviceInfo> deviceInfoProvider, Provider<RefWatcher> refWatcherProvider, Provider<AppFeatures> appFeaturesProvider, Provider<DateFormatter> dateFormatterProvider, Provider<CalendarProvider> calendarProvider, Provider<ConfigurationStep> configurationStepProvider, Provider<UpdaterFactory> updaterFactoryProvider, Provider<CloudASClient> cloudClientProvider, Provider<MutableRegionManager> regionManagerProvider, Provider<LoaderManager> loaderManagerProvider, Provider<ConnectivityState> connectivityStateProvider) {
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
        assert dateFormatterProvider != null;
        this.dateFormatterProvider = dateFormatterProvider;
        assert calendarProvider != null;
        this.calendarProvider = calendarProvider;
        assert configurationStepProvider != null;
        this.configurationStepProvider = configurationStepProvider;
        assert updaterFactoryProvider != null;
        this.updaterFactoryProvider = updaterFactoryProvider;
        assert cloudClientProvider != null;
        this.cloudClientProvider = cloudClientProvider;
        assert regionManagerProvider != null;
        this.regionManagerProvider = regionManagerProvider;
        assert loaderManagerProvider != null;
        this.loaderManagerProvider = loaderManagerProvider;
        assert connectivityStateProvider != null;
        this.connectivityStateProvider = connectivityStateProvider;
    }

    /**
     * Arguments are forwarded in the same order as the constructor's; since every provider has a
     * different type parameter, swapping two would not compile.
     */
    public static MembersInjector<TvGuideFragment> create(Provider<DeviceInfo> deviceInfoProvider, Provider<RefWatcher> refWatcherProvider, Provider<AppFeatures> appFeaturesProvider, Provider<DateFormatter> dateFormatterProvider, Provider<CalendarProvider> calendarProvider, Provider<ConfigurationStep> configurationStepProvider, Provider<UpdaterFactory> updaterFactoryProvider, Provider<CloudASClient> cloudClientProvider, Provider<MutableRegionManager> regionManagerProvider, Provider<LoaderManager> loaderManagerProvider, Provider<ConnectivityState> connectivityStateProvider) {
        return new TvGuideFragmentMembersInjector(deviceInfoProvider, refWatcherProvider, appFeaturesProvider, dateFormatterProvider, calendarProvider, configurationStepProvider, updaterFactoryProvider, cloudClientProvider, regionManagerProvider, loaderManagerProvider, connectivityStateProvider);
    }

    /**
     * Each static inject method sets one field from one provider, with no null check on the
     * fragment, so a null fragment throws NullPointerException.
     */
    public static void injectDeviceInfo(TvGuideFragment tvGuideFragment, Provider<DeviceInfo> provider) {
        tvGuideFragment.deviceInfo = provider.get();
    }

    public static void injectRefWatcher(TvGuideFragment tvGuideFragment, Provider<RefWatcher> provider) {
        tvGuideFragment.refWatcher = provider.get();
    }

    public static void injectAppFeatures(TvGuideFragment tvGuideFragment, Provider<AppFeatures> provider) {
        tvGuideFragment.appFeatures = provider.get();
    }

    public static void injectDateFormatter(TvGuideFragment tvGuideFragment, Provider<DateFormatter> provider) {
        tvGuideFragment.dateFormatter = provider.get();
    }

    public static void injectCalendarProvider(TvGuideFragment tvGuideFragment, Provider<CalendarProvider> provider) {
        tvGuideFragment.calendarProvider = provider.get();
    }

    public static void injectConfigurationStep(TvGuideFragment tvGuideFragment, Provider<ConfigurationStep> provider) {
        tvGuideFragment.configurationStep = provider.get();
    }

    public static void injectChannelService(TvGuideFragment tvGuideFragment, Provider<UpdaterFactory> provider) {
        tvGuideFragment.channelService = provider.get();
    }

    public static void injectCloudClient(TvGuideFragment tvGuideFragment, Provider<CloudASClient> provider) {
        tvGuideFragment.cloudClient = provider.get();
    }

    public static void injectRegionManager(TvGuideFragment tvGuideFragment, Provider<MutableRegionManager> provider) {
        tvGuideFragment.regionManager = provider.get();
    }

    /**
     * Takes LoaderManager from the binding graph, separate from the getLoaderManager value the
     * fragment gives its adapter.
     */
    public static void injectLoaderManager(TvGuideFragment tvGuideFragment, Provider<LoaderManager> provider) {
        tvGuideFragment.loaderManager = provider.get();
    }

    public static void injectConnectivityState(TvGuideFragment tvGuideFragment, Provider<ConnectivityState> provider) {
        tvGuideFragment.connectivityState = provider.get();
    }
}
