/*
 * Factory in Dagger style that builds a new AdvertRepositoryImpl on every get(), pulling one
 * dependency from each of its two providers. The constructor is private, so create() is the only
 * way to obtain one. The asserts reject null providers only when the JVM runs with assertions
 * enabled.
 */
package com.welravel.everywhereadvert.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertRepositoryImplFactory implements Factory {

    /**
     * This provider is queried on each get() and never cached here.
     */
    private final Provider<com.welravel.everywhereadvert.data.AdvertRepository> advertRepositoryProvider;

    private final Provider<com.welravel.everywhereadvert.data.AnalyticsRepository> analyticsRepositoryProvider;

    @Override
    public final Object get() {
        // Both providers are asked again on each call. Whether the repositories end up shared
        // therefore depends on how those providers are scoped.
        return new com.welravel.everywhereadvert.data.AdvertRepositoryImpl(advertRepositoryProvider.get(), analyticsRepositoryProvider.get());
    }

    private AdvertRepositoryImplFactory(Provider<com.welravel.everywhereadvert.data.AdvertRepository> advertRepositoryProvider, Provider<com.welravel.everywhereadvert.data.AnalyticsRepository> analyticsRepositoryProvider) {
        assert advertRepositoryProvider != null;
        this.advertRepositoryProvider = advertRepositoryProvider;
        assert analyticsRepositoryProvider != null;
        this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    }
    public static Factory<com.welravel.everywhereadvert.data.AdvertRepositoryImpl> create(Provider<com.welravel.everywhereadvert.data.AdvertRepository> advertRepositoryProvider, Provider<com.welravel.everywhereadvert.data.AnalyticsRepository> analyticsRepositoryProvider) {
        return new com.welravel.everywhereadvert.data.AdvertRepositoryImplFactory(advertRepositoryProvider, analyticsRepositoryProvider);
    }
}
