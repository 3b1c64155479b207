/*
 * Retrofit interface for the advert HTTP API. It declares three GET calls to the same path
 * relative to the base URL, which differ only in their query parameters and the response model
 * Gson parses. A fourth method POSTs to an arbitrary URL for analytics.
 * RetrofitAdvertServiceFactory builds the implementation at runtime, and the RxJava2 call adapter
 * turns each call into an Observable or Completable.
 */
package com.welravel.everywhereadvert.datasource.network;

import com.welravel.everywhereadvert.datasource.network.model.BannerAdvert;
import com.welravel.everywhereadvert.datasource.network.model.ImageAdvert;
import com.welravel.everywhereadvert.datasource.network.model.VideoAdvert;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * An interface to represent the Advert API.
 */
public interface AdvertService {

    @GET("ad/qDisplay.jsp")
    Observable<BannerAdvert> getBannerAdvert(@Query("adv") boolean valid,
                                         @Query("conn") String connection,
                                         @Query("device") String device,
                                         @Query("f") String mimeType,
                                         @Query("nlid") String nielsenId,
                                         @Query("rnd") long rndNumber,
                                         @Query("user") String user,
                                         @Query("output") String resultFormat);

    /**
     * Same path as the banner call, but it adds channelId and sends no output parameter. The
     * response is parsed as an ImageAdvert.
     */
    @GET("ad/qDisplay.jsp")
    Observable<ImageAdvert> getChannelLoaderAdvert(@Query("adv") boolean valid,
                                                         @Query("conn") String connection,
                                                         @Query("device") String device,
                                                         @Query("f") String mimeType,
                                                         @Query("rnd") long rndNumber,
                                                         @Query("user") String user,
                                                         @Query("channelId") String channelId,
                                                         @Query("nlid") String nielsenId);

    /**
     * Sends neither output nor channelId, and the response is parsed as a VideoAdvert.
     */
    @GET("ad/qDisplay.jsp")
    Observable<VideoAdvert> getInAppAdvert(@Query("adv") boolean valid,
                                                     @Query("conn") String connection,
                                                     @Query("device") String device,
                                                     @Query("f") String mimeType,
                                                     @Query("nlid") String nielsenId,
                                                     @Query("rnd") long rndNumber,
                                                     @Query("user") String user);

    @POST
    Completable sendAnalytic(@Url String url);
}
