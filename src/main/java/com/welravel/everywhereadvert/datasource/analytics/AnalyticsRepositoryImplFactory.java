/*
 * Constructs a new AnalyticsRepositoryImpl on every get(), taking the AdvertService from the
 * provider at that moment. The constructor is private, so create() is the only entry point.
 */
package com.welravel.everywhereadvert.datasource.analytics;

import com.welravel.everywhereadvert.datasource.network.AdvertService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsRepositoryImplFactory implements Factory {
    private final Provider<AdvertService> advertServiceProvider;

    @Override
    public final Object get() {
        return new AnalyticsRepositoryImpl(advertServiceProvider.get());
    }

    private AnalyticsRepositoryImplFactory(Provider<AdvertService> advertServiceProvider) {
        assert advertServiceProvider != null;
        this.advertServiceProvider = advertServiceProvider;
    }
    public static Factory<AnalyticsRepositoryImpl> create(Provider<AdvertService> advertServiceProvider) {
        return new AnalyticsRepositoryImplFactory(advertServiceProvider);
    }
}
