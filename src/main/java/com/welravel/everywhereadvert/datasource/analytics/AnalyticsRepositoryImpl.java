/*
 * Sends analytics events by handing the URL straight to AdvertService.sendAnalytic, which issues
 * an HTTP POST to it. The Completable completes or errors with that single request.
 */
package com.welravel.everywhereadvert.datasource.analytics;

import com.welravel.everywhereadvert.data.AnalyticsRepository;
import com.welravel.everywhereadvert.datasource.network.AdvertService;

import io.reactivex.Completable;

import javax.inject.Inject;

/**
 * Analytics data source, using the AdvertService to send analytic events over
 * the network.
 *
 */

public final class AnalyticsRepositoryImpl implements AnalyticsRepository {

    /**
     * Whichever AdvertService the injector supplies. Its timeouts come from how it was built.
     */
    private final AdvertService advertService;

    @Inject
    public AnalyticsRepositoryImpl(AdvertService advertService) {
        this.advertService = advertService;
    }

    @Override
    public final Completable sendAnalytic(String url) {
        return this.advertService.sendAnalytic(url);
    }
}
