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
 * Fills every injected HomeFragment field from its provider. Each get() happens at injection time,
 * so the values are fixed for the life of the fragment.
 */
public final class HomeFragmentMembersInjector implements MembersInjector {
    private final Provider<com.squareup.leakcanary.RefWatcher> cacheProvider;
    private final Provider<AnalyticsTracker> configProvider;
    private final Provider<ImageUrlFactory> imageLoaderProvider;
    private final Provider<TopMarginSetter> collectionCacheProvider;
    private final Provider<AppFeatures> navigationProvider;
    private final Provider<CalendarProvider> clockProvider;
    private final Provider<DateFormatter> preferencesProvider;
    private final Provider<ItemTextFormatter> resourceStoreProvider;
    private final Provider<ConfigurationProvider> sessionProvider;
    private final Provider<ServiceListUpdater.UpdaterFactory> contentServiceProvider;
    private final Provider<CrashReporter> bookmarkProvider;
    private final Provider<CloudASClient> cloudASClientProvider;
    private final Provider<MutableRegionManager> accountProvider;
    private final Provider<VaultStore> loginProvider;
    private final Provider<ConfigurationStep> configurationProvider;
    private final Provider<DeviceInfo> appSettingsProvider;
    private final Provider<SchedulerFactory> sessionTrackerProvider;
    private final Provider<OttDigestLoader> actionsProvider;
    private final Provider<RateMeHelper> rateMeProvider;

    @Override
    public final void injectMembers(Object obj) {
        HomeFragment homeFragment = (HomeFragment) obj;
        // Rejects a null target before any provider is read.
        if (homeFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base fragment's field is set through the shared injector. The logger field is then
        // set from the analytics tracker provider.
        InjectableFragmentMembersInjector.injectField(homeFragment, this.cacheProvider);
        homeFragment.logger = this.configProvider.get();
        homeFragment.imageLoader = this.imageLoaderProvider.get();
        homeFragment.collectionRepository = this.collectionCacheProvider.get();
        homeFragment.navigationHelper = this.navigationProvider.get();
        homeFragment.clock = this.clockProvider.get();
        homeFragment.preferences = this.preferencesProvider.get();
        homeFragment.resourceStore = this.resourceStoreProvider.get();
        homeFragment.sessionManager = this.sessionProvider.get();
        homeFragment.contentService = this.contentServiceProvider.get();
        homeFragment.bookmarkManager = this.bookmarkProvider.get();
        homeFragment.cloudASClient = this.cloudASClientProvider.get();
        homeFragment.accountManager = this.accountProvider.get();
        homeFragment.loginManager = this.loginProvider.get();
        homeFragment.configurationManager = this.configurationProvider.get();
        homeFragment.appSettings = this.appSettingsProvider.get();
        homeFragment.sessionTracker = this.sessionTrackerProvider.get();
        homeFragment.actionsHandler = this.actionsProvider.get();
        homeFragment.rateMeHelper = this.rateMeProvider.get();
    }

    /**
     * The providers are stored in argument order, and the asserts check them only when assertions
     * are enabled. Callers must pass the nineteen providers in exactly the order the fields are
     * declared, since several share compatible meanings but distinct types.
     */
    private HomeFragmentMembersInjector(Provider<com.squareup.leakcanary.RefWatcher> provider, Provider<AnalyticsTracker> provider2, Provider<ImageUrlFactory> provider3, Provider<TopMarginSetter> provider4, Provider<AppFeatures> provider5, Provider<CalendarProvider> provider6, Provider<DateFormatter> provider7, Provider<ItemTextFormatter> provider8, Provider<ConfigurationProvider> provider9, Provider<ServiceListUpdater.UpdaterFactory> provider10, Provider<CrashReporter> provider11, Provider<CloudASClient> provider12, Provider<MutableRegionManager> provider13, Provider<VaultStore> provider14, Provider<ConfigurationStep> provider15, Provider<DeviceInfo> provider16, Provider<SchedulerFactory> provider17, Provider<OttDigestLoader> provider18, Provider<RateMeHelper> provider19) {
        assert provider != null;
        this.cacheProvider = provider;
        assert provider2 != null;
        this.configProvider = provider2;
        assert provider3 != null;
        this.imageLoaderProvider = provider3;
        assert provider4 != null;
        this.collectionCacheProvider = provider4;
        assert provider5 != null;
        this.navigationProvider = provider5;
        assert provider6 != null;
        this.clockProvider = provider6;
        assert provider7 != null;
        this.preferencesProvider = provider7;
        assert provider8 != null;
        this.resourceStoreProvider = provider8;
        assert provider9 != null;
        this.sessionProvider = provider9;
        assert provider10 != null;
        this.contentServiceProvider = provider10;
        assert provider11 != null;
        this.bookmarkProvider = provider11;
        assert provider12 != null;
        this.cloudASClientProvider = provider12;
        assert provider13 != null;
        this.accountProvider = provider13;
        assert provider14 != null;
        this.loginProvider = provider14;
        assert provider15 != null;
        this.configurationProvider = provider15;
        assert provider16 != null;
        this.appSettingsProvider = provider16;
        assert provider17 != null;
        this.sessionTrackerProvider = provider17;
        assert provider18 != null;
        this.actionsProvider = provider18;
        assert provider19 != null;
        this.rateMeProvider = provider19;
    }

    /**
     * Factory used by the component. It takes the same ordered provider list as the constructor.
     */
    public static MembersInjector<HomeFragment> create(Provider<com.squareup.leakcanary.RefWatcher> provider, Provider<AnalyticsTracker> provider2, Provider<ImageUrlFactory> provider3, Provider<TopMarginSetter> provider4, Provider<AppFeatures> provider5, Provider<CalendarProvider> provider6, Provider<DateFormatter> provider7, Provider<ItemTextFormatter> provider8, Provider<ConfigurationProvider> provider9, Provider<ServiceListUpdater.UpdaterFactory> provider10, Provider<CrashReporter> provider11, Provider<CloudASClient> provider12, Provider<MutableRegionManager> provider13, Provider<VaultStore> provider14, Provider<ConfigurationStep> provider15, Provider<DeviceInfo> provider16, Provider<SchedulerFactory> provider17, Provider<OttDigestLoader> provider18, Provider<RateMeHelper> provider19) {
        return new HomeFragmentMembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19);
    }
}
