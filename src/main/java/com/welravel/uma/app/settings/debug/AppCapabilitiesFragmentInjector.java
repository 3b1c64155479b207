/*
 * Dagger members injector for AppCapabilitiesFragment. create is the only way to build it and
 * takes providers for the leak watcher, the analytics logger and AppFeatures. injectMembers casts
 * the instance and rejects null. It then sets the leak watcher through the shared helper, followed
 * by the logger and appFeatures, each taken fresh from its provider.
 */
package com.welravel.uma.app.settings.debug;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.tracking.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AppCapabilitiesFragmentInjector implements MembersInjector {

    private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<AppFeatures> appFeaturesProvider;

    @Override
    public final void injectMembers(Object instance) {
        // Any object that is not an AppCapabilitiesFragment fails here with ClassCastException.
        AppCapabilitiesFragment _obj = (AppCapabilitiesFragment) instance;
        if (_obj == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        InjectableFragmentMembersInjector.injectField(_obj, refWatcherProvider);
        // logger is a field inherited from a parent fragment class and is filled the same way for
        // every fragment in this set.
        _obj.logger = analyticsTrackerProvider.get();
        _obj.appFeatures = appFeaturesProvider.get();
    }

    private AppCapabilitiesFragmentInjector(
            Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<AppFeatures> appFeaturesProvider) {
        // These assertions run only when assertions are enabled. Otherwise a null provider fails
        // later, when get is called.
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
    }

    public static MembersInjector<AppCapabilitiesFragment> create(
            Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<AppFeatures> appFeaturesProvider) {
        // The constructor is private, so this factory is the single entry point.
        return new AppCapabilitiesFragmentInjector(refWatcherProvider, analyticsTrackerProvider, appFeaturesProvider);
    }

}
