/*
 * Fetches the three advert kinds over HTTP through AdvertService and maps each network response
 * model to the domain model of the same kind. Every request first turns the NetworkType into a
 * connection string with PlacementMapper. It then sends the AdvertAsset's valid flag and mimeType,
 * a fixed placement name and the caller's values. Each emitted response is mapped with a mapper
 * created for that call. Banner and channel-loader requests use the long-timeout service, and
 * in-app requests use the short-timeout one.
 */
package com.welravel.everywhereadvert.datasource.network;

import com.welravel.everywhereadvert.advert.model.AdvertAsset;
import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.everywhereadvert.advert.model.ChannelLoaderAdvert;
import com.welravel.everywhereadvert.advert.model.InAppAdvert;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.everywhereadvert.data.AdvertRepository;
import com.welravel.everywhereadvert.datasource.network.mapper.AssetMapper;
import com.welravel.everywhereadvert.datasource.network.mapper.BannerAdvertMapper;
import com.welravel.everywhereadvert.datasource.network.mapper.ChannelLoaderAdvertMapper;
import com.welravel.everywhereadvert.datasource.network.mapper.InAppAdvertMapper;
import com.welravel.everywhereadvert.datasource.network.mapper.MapperFactory;
import com.welravel.everywhereadvert.datasource.network.mapper.PlacementMapper;
import com.welravel.everywhereadvert.datasource.network.mapper.TrackingMapper;
import com.welravel.everywhereadvert.datasource.network.model.ImageAdvert;
import com.welravel.everywhereadvert.datasource.network.model.VideoAdvert;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Advert data source, using the AdvertService to retrieve adverts over the
 * network.
 *
 */
public final class AdvertDataSourceImpl implements AdvertRepository {
    /**
     * Only in-app requests go through this service.
     */
    private final AdvertService shortTimeoutService;

    /**
     * Used for banner and channel-loader requests.
     */
    private final AdvertService longTimeoutService;

    /**
     * Shared request settings. Its valid and mimeType fields are sent with every advert request.
     */
    private final AdvertAsset advertAsset;

    final MapperFactory advertMapper;

    @Inject
    public AdvertDataSourceImpl(@Named("shortTimeout") AdvertService shortTimeoutAdvertService,
                                @Named("longTimeout") AdvertService longTimeoutAdvertService,
                                AdvertAsset advertAsset,
                                MapperFactory advertMapper) {
        this.advertMapper = advertMapper;
        // The check runs before the services are stored, so a null AdvertAsset fails at injection
        // time with IllegalArgumentException rather than on the first request.
        if (advertAsset == null) {
            throw new IllegalArgumentException("Please provide a valid AdvertParameters object");
        }

        this.shortTimeoutService = shortTimeoutAdvertService;
        this.longTimeoutService = longTimeoutAdvertService;
        this.advertAsset = advertAsset;
    }

    @Override
    public final Observable<BannerAdvert> getBannerAdvert(final String user, final String nlid,
                                                          final long rndNumber, NetworkType networkType) {

        final BannerAdvertMapper bannerAdvertMapper = new BannerAdvertMapper();

        final PlacementMapper placementMapper = new PlacementMapper();
        // Computed eagerly, so a null networkType throws here before any Observable exists. For
        // example, WIFI gives wifi and DATA gives 3G.
        String placementId = placementMapper.toNetworkType(networkType);

        // Arguments bind by position. placementId fills conn, advertAsset.mimeType fills device
        // and bottom-bar fills f, followed by nlid, rnd, user and output=url.
        return this.longTimeoutService.getBannerAdvert(advertAsset.valid, placementId,
                advertAsset.mimeType, "bottom-bar", nlid,
                rndNumber, user, "url")
                .map(new Function<com.welravel.everywhereadvert.datasource.network.model.BannerAdvert, BannerAdvert>() {
                    // Runs once per emitted response. An exception thrown while mapping reaches
                    // the subscriber as onError on the returned Observable.
                    @Override
                    public final BannerAdvert apply(com.welravel.everywhereadvert.datasource.network.model.BannerAdvert bannerAdvert) throws Exception {
                        return bannerAdvertMapper.toBannerAdvert(bannerAdvert);
                    }
                });
    }

    @Override
    public final Observable<ChannelLoaderAdvert> getChannelLoaderAdvert(final String user, final String channelId,
                                                                        final String nlid, final long rndNumber,
                                                                        NetworkType networkType) {

        // Built once per call and shared by every emission of that Observable.
        final ChannelLoaderAdvertMapper channelLoaderAdvertMapper = new ChannelLoaderAdvertMapper(new TrackingMapper());

        final PlacementMapper placementMapper = new PlacementMapper();
        String placementId = placementMapper.toNetworkType(networkType);

        // Uses the same positional layout as the banner call: conn, device, then f. The service
        // takes rnd and user before channelId and nlid, so this order differs from the method's
        // own parameter order.
        return this.longTimeoutService.getChannelLoaderAdvert(advertAsset.valid, placementId,
                advertAsset.mimeType, "channel-loader", rndNumber, user,
                channelId, nlid)
                .map(new Function<ImageAdvert, ChannelLoaderAdvert>() {
                    @Override
                    public final ChannelLoaderAdvert apply(ImageAdvert channelLoaderAdvertResponse) throws Exception {
                        return channelLoaderAdvertMapper.toChannelLoaderAdvert(channelLoaderAdvertResponse);
                    }
                });
    }

    @Override
    public final Observable<InAppAdvert> getInAppAdvert(final String user, final String nlid,
                                                        final long rndNumber, NetworkType networkType) {
        final PlacementMapper placementMapper = new PlacementMapper();
        String placementId = placementMapper.toNetworkType(networkType);

        // Goes through the short-timeout service with the same conn, device, f layout, then nlid,
        // rnd and user. No output parameter is sent.
        return this.shortTimeoutService.getInAppAdvert(advertAsset.valid, placementId, advertAsset.mimeType, "in-app-msg", nlid, rndNumber, user)
                .map(new Function<VideoAdvert, InAppAdvert>() {
                    @Override
                    public final InAppAdvert apply(VideoAdvert inAppAdvertResponse) throws Exception {
                        // Unlike the other two methods, a new mapper is created for each emitted
                        // response.
                        final InAppAdvertMapper inAppAdvertMapper = new InAppAdvertMapper(new TrackingMapper(), new AssetMapper());
                        return inAppAdvertMapper.toInAppAdvert(inAppAdvertResponse);
                    }
                });
    }
}
