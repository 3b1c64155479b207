package com.welravel.uma.app.settings;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of DiskCacheWebFragment from the given providers.
 */
public final class WebFragmentMembersInjector implements MembersInjector<DiskCacheWebFragment> {

    private final Provider<com.squareup.leakcanary.RefWatcher> cacheProvider;
    private final Provider<AnalyticsTracker> trackerProvider;
    private final Provider<DeviceInfo> navigatorProvider;
    private final Provider<LocaleUpdater> analyticsProvider;

    private WebFragmentMembersInjector(
        Provider<com.squareup.leakcanary.RefWatcher> cacheProvider,
        Provider<AnalyticsTracker> trackerProvider,
        Provider<DeviceInfo> navigatorProvider,
        Provider<LocaleUpdater> analyticsProvider
    ) {
        // Asserts only run when assertions are enabled; otherwise null providers are stored as
        // given.
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<DiskCacheWebFragment> create(
        Provider<com.squareup.leakcanary.RefWatcher> cacheProvider,
        Provider<AnalyticsTracker> trackerProvider,
        Provider<DeviceInfo> navigatorProvider,
        Provider<LocaleUpdater> analyticsProvider
    ) {
        return new WebFragmentMembersInjector(cacheProvider, trackerProvider, navigatorProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(final DiskCacheWebFragment instance) {
        if (instance == null) {
            // Fails fast rather than injecting into a null fragment.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The first provider is handed to the shared fragment injector instead of being assigned
        // here.
        InjectableFragmentMembersInjector.injectField(instance, this.cacheProvider);
        instance.logger = trackerProvider.get();
        instance.appNavigator = navigatorProvider.get();
        // The LocaleUpdater is stored in the field named analyticsTracker, as the field names
        // stand.
        instance.analyticsTracker = analyticsProvider.get();
    }
}
