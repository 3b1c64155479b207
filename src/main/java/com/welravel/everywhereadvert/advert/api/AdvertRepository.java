package com.welravel.everywhereadvert.advert.api;

import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.everywhereadvert.advert.model.ChannelLoaderAdvert;
import com.welravel.everywhereadvert.advert.model.InAppAdvert;
import com.welravel.everywhereadvert.advert.model.NetworkType;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Source of adverts.
 */
public interface AdvertRepository {

    /**
     * Loads a banner advert.
     */
    Observable<BannerAdvert> loadBanner(String url, String programId, long timeStamp,
            NetworkType networkType);

    /**
     * Loads a channel loader advert.
     */
    Observable<ChannelLoaderAdvert> loadChannelAdvert(String id, String url, String location,
            long timestamp, NetworkType networkType);

    /**
     * Loads the in-app advert to be played or viewed.
     */

    Observable<InAppAdvert> loadInAppAdvert(String userId, String url, long timestamp,
            NetworkType networkType);

    /**
     * Returns a Completable, so it signals only success or failure and carries no value.
     */
    Completable reportEvent(String advertId);
}
