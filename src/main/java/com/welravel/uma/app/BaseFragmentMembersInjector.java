/*
 * Copies an analytics manager and a navigation controller from two providers into the matching
 * fields of a BaseFragment. create wraps the providers, and injectMembers calls each provider's
 * get() once per fragment. Whether several fragments share one instance is therefore decided by
 * the providers, not here.
 */
package com.welravel.uma.app;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the injected fields of the main fragment.
 */
public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<AdobeAnalyticsManager> analyticsProvider;
    private final Provider<NavigationController> navigationControllerProvider;

    private BaseFragmentMembersInjector(Provider<AdobeAnalyticsManager> analyticsProvider,
                                        Provider<NavigationController> navigationControllerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.navigationControllerProvider = navigationControllerProvider;
    }

    public static MembersInjector<BaseFragment> create(Provider<AdobeAnalyticsManager> analyticsProvider,
                                                       Provider<NavigationController> navigationControllerProvider) {
        return new BaseFragmentMembersInjector(analyticsProvider, navigationControllerProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        // A null fragment fails here with a NullPointerException, before either provider is asked
        // for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analytics = analyticsProvider.get();
        instance.navigationController = navigationControllerProvider.get();
    }
}
