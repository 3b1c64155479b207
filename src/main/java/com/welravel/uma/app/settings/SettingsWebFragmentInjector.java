/*
 * Dagger members injector for SettingsWebFragment. create is the only way to build it and takes
 * one provider per injected field. injectMembers casts the instance and rejects null. It then
 * fills the leak watcher through the shared helper and sets the analytics logger, the cookie
 * wrapper and the device info. Each injection calls Provider.get again, so whether the fragment
 * receives shared objects depends on the providers.
 */
package com.welravel.uma.app.settings;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.CookieManagerWrapper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SettingsWebFragmentInjector implements MembersInjector {

    private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<CookieManagerWrapper> cookieManagerWrapperProvider;

    private final Provider<DeviceInfo> deviceInfoProvider;

    @Override
    public final void injectMembers(Object instance) {
        // Any object that is not a SettingsWebFragment fails here with ClassCastException.
        SettingsWebFragment _obj = (SettingsWebFragment) instance;
        if (_obj == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        InjectableFragmentMembersInjector.injectField(_obj, refWatcherProvider);
        _obj.logger = analyticsTrackerProvider.get();
        _obj.cookieManagerWrapper = cookieManagerWrapperProvider.get();
        _obj.deviceInfo = deviceInfoProvider.get();
    }

    private SettingsWebFragmentInjector(
            Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<CookieManagerWrapper> cookieManagerWrapperProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        // These assert checks run only when assertions are enabled. Otherwise a null provider
        // surfaces as a NullPointerException on the first injectMembers call.
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert cookieManagerWrapperProvider != null;
        this.cookieManagerWrapperProvider = cookieManagerWrapperProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public static MembersInjector<SettingsWebFragment> create(
            Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<CookieManagerWrapper> cookieManagerWrapperProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        // The constructor is private, so this factory is the single entry point.
        return new SettingsWebFragmentInjector(refWatcherProvider, analyticsTrackerProvider, cookieManagerWrapperProvider, deviceInfoProvider);
    }

}
