/*
 * Dagger members injector for DiskCacheWebFragment that fills the fragment's injected fields from
 * four providers. Instances come only from create. The constructor asserts that each provider is
 * non-null, which is checked only when assertions are enabled. injectMembers rejects a null
 * instance, hands the ref-watcher provider to a shared fragment helper, then reads each other
 * provider once per injection.
 */
package com.welravel.uma.app.settings;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebFragmentMembersInjector implements MembersInjector<DiskCacheWebFragment> {

    private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
    private final Provider<AnalyticsTracker> trackerProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<LocaleUpdater> localeUpdaterProvider;

    private WebFragmentMembersInjector(
        Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
        Provider<AnalyticsTracker> trackerProvider,
        Provider<DeviceInfo> deviceInfoProvider,
        Provider<LocaleUpdater> localeUpdaterProvider
    ) {
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert localeUpdaterProvider != null;
        this.localeUpdaterProvider = localeUpdaterProvider;
    }

    public static MembersInjector<DiskCacheWebFragment> create(
        Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
        Provider<AnalyticsTracker> trackerProvider,
        Provider<DeviceInfo> deviceInfoProvider,
        Provider<LocaleUpdater> localeUpdaterProvider
    ) {
        return new WebFragmentMembersInjector(refWatcherProvider, trackerProvider, deviceInfoProvider, localeUpdaterProvider);
    }

    @Override
    public void injectMembers(final DiskCacheWebFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        InjectableFragmentMembersInjector.injectField(instance, this.refWatcherProvider);
        // logger is not declared in DiskCacheWebFragment itself, so it is a field inherited from a
        // supertype.
        instance.logger = trackerProvider.get();
        // These two must be set before onCreateView and onResume run, since both dereference them.
        instance.deviceInfo = deviceInfoProvider.get();
        instance.localeUpdater = localeUpdaterProvider.get();
    }
}
