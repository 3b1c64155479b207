/*
 * Feeds fixed JSON through AdvertDataSourceImpl and its mappers and checks the domain adverts that
 * come out. The service parses the same JSON into whichever response type the call asks for, with
 * Gson, and records the connection string it was given. The tests cover in-app video and image
 * adverts, banners and channel loaders. They check how network types become connection strings,
 * which JSON field wins when two supply the same tracking event, and how absent or empty fields
 * come out.
 */
package com.welravel.everywhereadvert.datasource.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.welravel.everywhereadvert.advert.model.AdvertAsset;
import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.everywhereadvert.advert.model.ChannelLoaderAdvert;
import com.welravel.everywhereadvert.advert.model.InAppAdvert;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.everywhereadvert.advert.model.TrackingEvent;
import com.welravel.everywhereadvert.datasource.network.mapper.MapperFactoryFactory;
import com.welravel.everywhereadvert.datasource.network.model.ImageAdvert;
import com.welravel.everywhereadvert.datasource.network.model.VideoAdvert;

import org.junit.Test;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class AdvertDataSourceImplTest {

    /** Answers each advert call with the JSON, read as the app's Gson converter reads it. */
    private static final class JsonAdvertService implements AdvertService {
        /**
         * One JSON body answers every call on this instance.
         */
        final String json;
        /**
         * The connection argument of the latest call, so the network type's mapping can be
         * checked.
         */
        String connection;

        JsonAdvertService(String json) {
            this.json = json;
        }

        @Override
        public Observable<com.welravel.everywhereadvert.datasource.network.model.BannerAdvert> getBannerAdvert(boolean valid,
                String connection, String device, String mimeType, String nielsenId, long rndNumber, String user, String resultFormat) {
            this.connection = connection;
            return Observable.just(new Gson().fromJson(json, com.welravel.everywhereadvert.datasource.network.model.BannerAdvert.class));
        }

        @Override
        public Observable<ImageAdvert> getChannelLoaderAdvert(boolean valid, String connection, String device,
                String mimeType, long rndNumber, String user, String channelId, String nielsenId) {
            this.connection = connection;
            return Observable.just(new Gson().fromJson(json, ImageAdvert.class));
        }

        @Override
        public Observable<VideoAdvert> getInAppAdvert(boolean valid, String connection, String device, String mimeType,
                String nielsenId, long rndNumber, String user) {
            this.connection = connection;
            return Observable.just(new Gson().fromJson(json, VideoAdvert.class));
        }

        @Override
        public Completable sendAnalytic(String url) {
            // Analytics complete at once and send nothing.
            return Completable.complete();
        }
    }

    private static AdvertDataSourceImpl source(AdvertService service) {
        // The one service is passed for both service parameters.
        return new AdvertDataSourceImpl(service, service, new AdvertAsset("asset", "image/png", "md5"),
                MapperFactoryFactory.INSTANCE.get());
    }

    @Test
    public void inAppAdvertsCarryTheirMediaClickAndTrackingForTheirType() {
        // click_tracking appears both among the tracking events, as t1, and under content_click,
        // as t2.
        String tracking = "\"tracking_events\":{\"start\":\"s\",\"click_tracking\":\"t1\",\"unknown\":\"u\"},"
                + "\"content_click\":{\"click_through\":\"ct\",\"click_tracking\":\"t2\"},\"impression\":\"imp\",\"view\":\"view\"";
        JsonAdvertService video = new JsonAdvertService("{\"type\":\"video\",\"duration\":30,\"skip\":true,\"skipoffset\":5,"
                + "\"click\":true,\"img_landscape\":\"land\",\"img_portrait\":\"\",\"video_url\":{\"hls\":\"h\",\"webm\":\"w\"},"
                + tracking + "}");
        InAppAdvert advert = source(video).getInAppAdvert("user", "nlid", 1L, NetworkType.WIFI).blockingFirst();

        // NetworkType.WIFI is sent as "wifi".
        assertEquals("wifi", video.connection);
        assertEquals(InAppAdvert.MediaType.VIDEO, advert.type);
        assertEquals(30, advert.durationInSeconds);
        assertEquals(5, advert.skipOffset);
        assertTrue(advert.clickable);
        assertEquals("ct", advert.clickThrough);
        assertEquals("h", advert.getUrl(InAppAdvert.MediaFormat.VIDEO_HLS));
        assertEquals("land", advert.getUrl(InAppAdvert.MediaFormat.IMAGE_LANDSCAPE));
        // An empty portrait image URL comes back as null, not as "".
        assertNull(advert.getUrl(InAppAdvert.MediaFormat.IMAGE_PORTRAIT));
        assertEquals("s", advert.getTrackingUrl(TrackingEvent.VIDEO_START));
        // For click tracking, the content_click value t2 wins over the tracking-event value t1.
        assertEquals("t2", advert.getTrackingUrl(TrackingEvent.CLICK_TRACKING));
        assertEquals("imp", advert.getTrackingUrl(TrackingEvent.IMPRESSION));

        JsonAdvertService image = new JsonAdvertService("{\"type\":\"image\"," + tracking + "}");
        InAppAdvert imageAdvert = source(image).getInAppAdvert("user", "nlid", 1L, NetworkType.DATA).blockingFirst();
        // NetworkType.DATA is sent as "3G".
        assertEquals("3G", image.connection);
        // For an image advert, the impression URL comes from "view", not from "impression".
        assertEquals("view", imageAdvert.getTrackingUrl(TrackingEvent.IMPRESSION));
    }

    @Test
    public void bannersAndChannelLoadersComeFromTheirResponses() {
        BannerAdvert banner = source(new JsonAdvertService("{\"image\":\"img\",\"click\":true,\"height\":50,\"width\":320,"
                + "\"content_click\":{\"click_through\":\"ct\",\"click_tracking\":\"t\"},\"view\":\"v\",\"closed\":\"c\"}"))
                .getBannerAdvert("user", "nlid", 1L, NetworkType.UNKNOWN).blockingFirst();
        assertEquals("img", banner.url);
        assertEquals("ct", banner.clickUrl);
        assertTrue(banner.clickable);
        assertEquals("t", banner.getTrackingUrl(TrackingEvent.CLICK_TRACKING));
        assertEquals("v", banner.getTrackingUrl(TrackingEvent.IMPRESSION));
        assertEquals("c", banner.getTrackingUrl(TrackingEvent.CLOSED));

        BannerAdvert noClick = source(new JsonAdvertService("{\"image\":\"img\"}"))
                .getBannerAdvert("user", "nlid", 1L, NetworkType.WIFI).blockingFirst();
        // Without click data a banner gets empty strings, not nulls, unlike the in-app portrait
        // URL above.
        assertEquals("", noClick.clickUrl);
        assertEquals("", noClick.getTrackingUrl(TrackingEvent.CLICK_TRACKING));

        ChannelLoaderAdvert loader = source(new JsonAdvertService("{\"img\":\"i\",\"click\":true,"
                + "\"content_click\":{\"click_through\":\"ct\",\"first_quartile\":\"q\"}}"))
                .getChannelLoaderAdvert("user", "channel", "nlid", 1L, NetworkType.WIFI).blockingFirst();
        // A channel loader reads its image from "img", while a banner reads it from "image".
        assertEquals("i", loader.url);
        // first_quartile inside content_click becomes the first-quartile tracking URL.
        assertEquals("q", loader.getTrackingUrl(TrackingEvent.VIDEO_FIRST_QUARTILE));
    }
}
