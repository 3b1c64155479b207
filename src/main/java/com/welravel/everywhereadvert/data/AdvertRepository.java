/*
 * Declares the data-layer contract for fetching the three advert kinds as RxJava Observables.
 * AdvertDataSourceImpl implements it over the network, and AdvertRepositoryImpl delegates to it.
 */
package com.welravel.everywhereadvert.data;

import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.everywhereadvert.advert.model.ChannelLoaderAdvert;
import com.welravel.everywhereadvert.advert.model.InAppAdvert;
import com.welravel.everywhereadvert.advert.model.NetworkType;

import io.reactivex.Observable;

/**
 * Repository for retrieving advert domain objects
 *
 */

public interface AdvertRepository {

    Observable<BannerAdvert> getBannerAdvert(String user, String nlid, long rndNumber, NetworkType networkType);

    /**
     * Only this method takes a channelId. The network implementation sends it as a query parameter
     * of its own.
     */
    Observable<ChannelLoaderAdvert> getChannelLoaderAdvert(String user, String channelId,
                                                           String nlid, long rndNumber, NetworkType networkType);

    Observable<InAppAdvert> getInAppAdvert(String user, String nlid, long rndNumber, NetworkType networkType);
}
