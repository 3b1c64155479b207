/*
 * Dagger members injector that fills a UmaContentFragment's fields from two providers: the
 * leak-watcher field, handled through the parent fragment's injector, and the analytics logger.
 */
package com.welravel.uma.app.navigation;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.tracking.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UmaContentFragmentMembersInjector implements MembersInjector<UmaContentFragment> {
    private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private UmaContentFragmentMembersInjector(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        // These null checks run only when assertions are enabled.
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public final void injectMembers(UmaContentFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent fields are injected first, then this class's logger; each injection asks the
        // providers again.
        InjectableFragmentMembersInjector.injectField(instance, this.refWatcherProvider);
        instance.logger = this.analyticsTrackerProvider.get();
    }

    /**
     * Factory that callers use in place of the private constructor.
     */
    public static MembersInjector<UmaContentFragment> create(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new UmaContentFragmentMembersInjector(refWatcherProvider, analyticsTrackerProvider);
    }
}
