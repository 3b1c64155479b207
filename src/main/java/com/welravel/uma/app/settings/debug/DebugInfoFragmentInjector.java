/*
 * Dagger members injector for DebugInfoFragment. create is the only way to build it and takes
 * providers for the leak watcher, the analytics logger, device info and the region manager.
 * injectMembers casts the instance and rejects null. It then sets the leak watcher through the
 * shared helper, then the logger, then the two fields read by createAdapter.
 */
package com.welravel.uma.app.settings.debug;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.tracking.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DebugInfoFragmentInjector implements MembersInjector {

    private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<DeviceInfo> deviceInfoProvider;

    /**
     * This holds a provider, although its name matches the fragment field it fills.
     */
    private final Provider<MutableRegionManager> regionProvider;

    @Override
    public final void injectMembers(Object instance) {
        // Any object that is not a DebugInfoFragment fails here with ClassCastException.
        DebugInfoFragment _obj = (DebugInfoFragment) instance;
        if (_obj == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        InjectableFragmentMembersInjector.injectField(_obj, refWatcherProvider);
        _obj.logger = analyticsTrackerProvider.get();
        _obj.deviceInfo = deviceInfoProvider.get();
        // Both values must be set before the fragment builds its adapter, because createAdapter
        // passes them straight into DebugFormatter.
        _obj.regionProvider = regionProvider.get();
    }

    private DebugInfoFragmentInjector(
            Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<MutableRegionManager> regionProvider) {
        // These assertions run only when assertions are enabled. Otherwise a null provider fails
        // at injection, when get is called.
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert regionProvider != null;
        this.regionProvider = regionProvider;
    }

    public static MembersInjector<DebugInfoFragment> create(
            Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<MutableRegionManager> regionProvider) {
        // The constructor is private, so this factory is the single entry point.
        return new DebugInfoFragmentInjector(refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider, regionProvider);
    }

}
