/*
 * Checks that the advert use case asks the repository for a channel advert only once a user id is
 * set, and passes on only adverts that have a non-empty url. A stub repository records the channel
 * id it was asked for and always emits three adverts. The test builds the observable twice from
 * the same params object: first with no user, then with one.
 */
package com.welravel.everywhereadvert.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welravel.everywhereadvert.advert.api.AdvertRepository;
import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.everywhereadvert.advert.model.ChannelLoaderAdvert;
import com.welravel.everywhereadvert.advert.model.InAppAdvert;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.everywhereadvert.advert.model.TrackingEvent;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class ObserveAdvertsUseCaseTest {

    /**
     * Every method except loadChannelAdvert throws UnsupportedOperationException, so the test
     * fails if the use case reaches any other source.
     */
    private static final class Repository implements AdvertRepository {
        /**
         * Stays null until loadChannelAdvert runs, which shows whether the repository was called
         * at all.
         */
        String channelAsked;

        @Override
        public Observable<BannerAdvert> loadBanner(String url, String programId, long timeStamp, NetworkType networkType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Observable<ChannelLoaderAdvert> loadChannelAdvert(String user, String channelId, String nlid,
                long timestamp, NetworkType networkType) {
            channelAsked = channelId;
            // Emits an empty url, "shown" and a null url, in that order; only the middle one is
            // expected to come through.
            return Observable.just(advert(""), advert("shown"), advert(null));
        }

        @Override
        public Observable<InAppAdvert> loadInAppAdvert(String userId, String url, long timestamp, NetworkType networkType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Completable reportEvent(String advertId) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * The adverts differ only by url; each gets an empty tracking map and the same null and false
     * for the remaining arguments.
     */
    private static ChannelLoaderAdvert advert(String url) {
        return new ChannelLoaderAdvert(url, Collections.<TrackingEvent, String>emptyMap(), null, false);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void onlyChannelAdvertsWithAnImageReachTheViewAndNoUserAsksForNone() {
        Repository repository = new Repository();
        ObserveAdvertsUseCase useCase = new ObserveAdvertsUseCase(repository, null, null);
        ObserveAdvertsUseCase.Params params = new ObserveAdvertsUseCase.Params();
        params.assetId = "channel";

        // The empty result together with channelAsked still being null shows the repository was
        // never called, rather than its adverts being filtered out.
        List<ChannelLoaderAdvert> none = (List<ChannelLoaderAdvert>) useCase.buildObservable(params).toList().blockingGet();
        assertTrue(none.isEmpty());
        assertEquals(null, repository.channelAsked);

        // Only userId changes on the reused params, and that alone turns the request on.
        params.userId = "user";
        List<ChannelLoaderAdvert> shown = (List<ChannelLoaderAdvert>) useCase.buildObservable(params).toList().blockingGet();
        // Of the three emitted adverts, the empty and null urls are dropped, which leaves one
        // advert whose url is "shown".
        assertEquals(1, shown.size());
        assertEquals("shown", shown.get(0).url);
        assertEquals("channel", repository.channelAsked);
    }
}
