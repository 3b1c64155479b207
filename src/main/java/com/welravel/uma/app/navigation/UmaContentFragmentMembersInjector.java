package com.welravel.uma.app.navigation;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.tracking.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UmaContentFragmentMembersInjector implements MembersInjector<UmaContentFragment> {
    private final Provider<com.squareup.leakcanary.RefWatcher> busProvider;
    private final Provider<AnalyticsTracker> loggerProvider;

    private UmaContentFragmentMembersInjector(Provider<com.squareup.leakcanary.RefWatcher> busProvider, Provider<AnalyticsTracker> loggerProvider) {
        // The assertions only run when assertions are enabled.
        assert busProvider != null;
        this.busProvider = busProvider;
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final void injectMembers(UmaContentFragment instance) {
        // Null instances are rejected before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent fields are injected before logger, in the same order as the class hierarchy.
        InjectableFragmentMembersInjector.injectField(instance, this.busProvider);
        instance.logger = this.loggerProvider.get();
    }

    public static MembersInjector<UmaContentFragment> create(Provider<com.squareup.leakcanary.RefWatcher> busProvider, Provider<AnalyticsTracker> loggerProvider) {
        return new UmaContentFragmentMembersInjector(busProvider, loggerProvider);
    }
}
