/*
 * Fills a HomeFragment's injected fields from Dagger providers. create builds the injector from
 * nineteen providers, which are kept in final fields. injectMembers first fills the superclass
 * fields, the RefWatcher through a shared helper and then the analytics tracker, and after that
 * fills each injected HomeFragment field from the provider of its type. A provider's get is called
 * on every injection, so whether instances are shared is up to each provider.
 */
package com.welravel.uma.app.homepage;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.channels.domain.OttDigestLoader;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.rateme.RateMeHelper;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements the raw MembersInjector, so injectMembers takes Object and casts it; passing anything
 * other than a HomeFragment throws ClassCastException.
 */
public final class HomeFragmentMembersInjector implements MembersInjector {
    /**
     * One provider per injected field. The first two serve fields that are not declared in
     * HomeFragment itself.
     */
    private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<ImageUrlFactory> imageUrlFactoryProvider;
    private final Provider<TopMarginSetter> topMarginSetterProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    private final Provider<CalendarProvider> calendarProviderProvider;
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<ItemTextFormatter> itemTextFormatterProvider;
    private final Provider<ConfigurationProvider> configurationProviderProvider;
    private final Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider;
    private final Provider<CrashReporter> crashReporterProvider;
    private final Provider<CloudASClient> cloudASClientProvider;
    private final Provider<MutableRegionManager> mutableRegionManagerProvider;
    private final Provider<VaultStore> vaultStoreProvider;
    private final Provider<ConfigurationStep> configurationStepProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<SchedulerFactory> schedulerFactoryProvider;
    private final Provider<OttDigestLoader> ottDigestLoaderProvider;
    private final Provider<RateMeHelper> rateMeHelperProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast comes before the null check, which still works because casting null succeeds in
        // Java. A null target therefore gets a NullPointerException with a clear message instead
        // of failing at the first field write.
        HomeFragment homeFragment = (HomeFragment) obj;
        if (homeFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are filled first: the RefWatcher goes through the shared fragment
        // injector helper, then the analytics tracker goes into logger.
        InjectableFragmentMembersInjector.injectField(homeFragment, this.refWatcherProvider);
        homeFragment.logger = this.analyticsTrackerProvider.get();
        // Several field names differ from their types: ImageUrlFactory goes to imageLoader,
        // DateFormatter to preferences, ItemTextFormatter to resourceStore and DeviceInfo to
        // appSettings. When adding a dependency, match it by type, not by name.
        homeFragment.imageLoader = this.imageUrlFactoryProvider.get();
        homeFragment.topMarginSetter = this.topMarginSetterProvider.get();
        homeFragment.appFeatures = this.appFeaturesProvider.get();
        homeFragment.calendarProvider = this.calendarProviderProvider.get();
        homeFragment.preferences = this.dateFormatterProvider.get();
        homeFragment.resourceStore = this.itemTextFormatterProvider.get();
        // configurationProvider and calendarProvider are read as soon as HomeFragment.onCreate
        // runs, so this method must finish before then.
        homeFragment.configurationProvider = this.configurationProviderProvider.get();
        homeFragment.serviceListUpdaterFactory = this.updaterFactoryProvider.get();
        homeFragment.crashReporter = this.crashReporterProvider.get();
        homeFragment.cloudASClient = this.cloudASClientProvider.get();
        homeFragment.regionManager = this.mutableRegionManagerProvider.get();
        homeFragment.vaultStore = this.vaultStoreProvider.get();
        homeFragment.configurationStep = this.configurationStepProvider.get();
        // appSettings is needed by onViewCreated, which takes its value for the list's top
        // padding, and by the advertising id lookup in onResume.
        homeFragment.appSettings = this.deviceInfoProvider.get();
        homeFragment.schedulerFactory = this.schedulerFactoryProvider.get();
        homeFragment.ottDigestLoader = this.ottDigestLoaderProvider.get();
        homeFragment.rateMeHelper = this.rateMeHelperProvider.get();
    }

    /**
     * Private, so instances come only from create. The asserts run only when Java assertions are
     * enabled; otherwise a null provider is stored and fails with a NullPointerException when
     * injectMembers calls get on it.
     */
    private HomeFragmentMembersInjector(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ImageUrlFactory> imageUrlFactoryProvider, Provider<TopMarginSetter> topMarginSetterProvider, Provider<AppFeatures> appFeaturesProvider, Provider<CalendarProvider> calendarProviderProvider, Provider<DateFormatter> dateFormatterProvider, Provider<ItemTextFormatter> itemTextFormatterProvider, Provider<ConfigurationProvider> configurationProviderProvider, Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider, Provider<CrashReporter> crashReporterProvider, Provider<CloudASClient> cloudASClientProvider, Provider<MutableRegionManager> mutableRegionManagerProvider, Provider<VaultStore> vaultStoreProvider, Provider<ConfigurationStep> configurationStepProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<SchedulerFactory> schedulerFactoryProvider, Provider<OttDigestLoader> ottDigestLoaderProvider, Provider<RateMeHelper> rateMeHelperProvider) {
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert imageUrlFactoryProvider != null;
        this.imageUrlFactoryProvider = imageUrlFactoryProvider;
        assert topMarginSetterProvider != null;
        this.topMarginSetterProvider = topMarginSetterProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
        assert calendarProviderProvider != null;
        this.calendarProviderProvider = calendarProviderProvider;
        assert dateFormatterProvider != null;
        this.dateFormatterProvider = dateFormatterProvider;
        assert itemTextFormatterProvider != null;
        this.itemTextFormatterProvider = itemTextFormatterProvider;
        assert configurationProviderProvider != null;
        this.configurationProviderProvider = configurationProviderProvider;
        assert updaterFactoryProvider != null;
        this.updaterFactoryProvider = updaterFactoryProvider;
        assert crashReporterProvider != null;
        this.crashReporterProvider = crashReporterProvider;
        assert cloudASClientProvider != null;
        this.cloudASClientProvider = cloudASClientProvider;
        assert mutableRegionManagerProvider != null;
        this.mutableRegionManagerProvider = mutableRegionManagerProvider;
        assert vaultStoreProvider != null;
        this.vaultStoreProvider = vaultStoreProvider;
        assert configurationStepProvider != null;
        this.configurationStepProvider = configurationStepProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert schedulerFactoryProvider != null;
        this.schedulerFactoryProvider = schedulerFactoryProvider;
        assert ottDigestLoaderProvider != null;
        this.ottDigestLoaderProvider = ottDigestLoaderProvider;
        assert rateMeHelperProvider != null;
        this.rateMeHelperProvider = rateMeHelperProvider;
    }

    /**
     * Static entry point. The arguments are passed by position, but every Provider has a different
     * type argument, so swapping two of them fails to compile.
     */
    public static MembersInjector<HomeFragment> create(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ImageUrlFactory> imageUrlFactoryProvider, Provider<TopMarginSetter> topMarginSetterProvider, Provider<AppFeatures> appFeaturesProvider, Provider<CalendarProvider> calendarProviderProvider, Provider<DateFormatter> dateFormatterProvider, Provider<ItemTextFormatter> itemTextFormatterProvider, Provider<ConfigurationProvider> configurationProviderProvider, Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider, Provider<CrashReporter> crashReporterProvider, Provider<CloudASClient> cloudASClientProvider, Provider<MutableRegionManager> mutableRegionManagerProvider, Provider<VaultStore> vaultStoreProvider, Provider<ConfigurationStep> configurationStepProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<SchedulerFactory> schedulerFactoryProvider, Provider<OttDigestLoader> ottDigestLoaderProvider, Provider<RateMeHelper> rateMeHelperProvider) {
        return new HomeFragmentMembersInjector(refWatcherProvider, analyticsTrackerProvider, imageUrlFactoryProvider, topMarginSetterProvider, appFeaturesProvider, calendarProviderProvider, dateFormatterProvider, itemTextFormatterProvider, configurationProviderProvider, updaterFactoryProvider, crashReporterProvider, cloudASClientProvider, mutableRegionManagerProvider, vaultStoreProvider, configurationStepProvider, deviceInfoProvider, schedulerFactoryProvider, ottDigestLoaderProvider, rateMeHelperProvider);
    }
}
