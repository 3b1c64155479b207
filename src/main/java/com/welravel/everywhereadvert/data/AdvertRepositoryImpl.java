/*
 * Implements the advert API interface by pure delegation. The three load methods forward their
 * arguments unchanged to the data-layer AdvertRepository, and reportEvent forwards to
 * AnalyticsRepository. No caching, mapping or threading is added. The returned Observable or
 * Completable is exactly the one the underlying repository builds, so its errors and timeouts
 * surface unchanged.
 */
package com.welravel.everywhereadvert.data;

import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.everywhereadvert.advert.model.ChannelLoaderAdvert;
import com.welravel.everywhereadvert.advert.model.InAppAdvert;
import com.welravel.everywhereadvert.advert.model.NetworkType;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Implements the advert.api AdvertRepository while holding the data-layer AdvertRepository.
 * Because both interfaces share a simple name, the fully qualified types are required.
 */
public final class AdvertRepositoryImpl implements com.welravel.everywhereadvert.advert.api.AdvertRepository {

    /**
     * Supplies the Observables that the three load methods return as is.
     */
    private final com.welravel.everywhereadvert.data.AdvertRepository advertRepository;
    private final com.welravel.everywhereadvert.data.AnalyticsRepository analyticsRepository;

    /**
     * Package-private. Instances are built by AdvertRepositoryImplFactory through the injector.
     */
    @Inject
    AdvertRepositoryImpl(com.welravel.everywhereadvert.data.AdvertRepository advertRepository, com.welravel.everywhereadvert.data.AnalyticsRepository analyticsRepository) {
        this.advertRepository = advertRepository;
        this.analyticsRepository = analyticsRepository;
    }

    @Override
    public final Observable<BannerAdvert> loadBanner(final String user, final String nlid, final long rndNumber, NetworkType networkType) {
        return this.advertRepository.getBannerAdvert(user, nlid, rndNumber, networkType);
    }

    /**
     * The method is named load rather than get, but the arguments pass through in the same order,
     * with channelId second.
     */
    @Override
    public final Observable<ChannelLoaderAdvert> loadChannelAdvert(final String user, final String channelId,
                                                                   final String nlid, final long rndNumber,
                                                                   NetworkType networkType) {
        return this.advertRepository.getChannelLoaderAdvert(user, channelId, nlid, rndNumber, networkType);
    }

    @Override
    public final Observable<InAppAdvert> loadInAppAdvert(final String user, final String nlid, final long rndNumber, NetworkType networkType) {
        return this.advertRepository.getInAppAdvert(user, nlid, rndNumber, networkType);
    }

    /**
     * Returns the analytics Completable as is. With AnalyticsRepositoryImpl, the POST is only made
     * when the Completable is subscribed, because Retrofit's RxJava2 calls are cold.
     */
    @Override
    public final Completable reportEvent(final String eventUrl) {
        return this.analyticsRepository.sendAnalytic(eventUrl);
    }
}
