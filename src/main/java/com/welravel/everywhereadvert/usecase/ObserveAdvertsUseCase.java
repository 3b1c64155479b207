/*
 * Streams channel adverts for a user. buildObservable casts its argument to Params and skips the
 * repository when there is no userId. Otherwise it forwards the five Params fields to
 * loadChannelAdvert and keeps only the emitted adverts whose url is non-empty. The work runs under
 * the IO scheduler type given to BaseUseCase.
 */
package com.welravel.everywhereadvert.usecase;

import com.welravel.everywhereadvert.advert.api.AdvertRepository;
import com.welravel.everywhereadvert.advert.model.ChannelLoaderAdvert;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.concurrent.SchedulerProvider;
import com.welravel.uma.usecase.BaseUseCase;
import com.welravel.uma.usecase.SchedulerType;
import com.welravel.uma.utils.Strings;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import javax.inject.Inject;

public final class ObserveAdvertsUseCase extends BaseUseCase {
    private final AdvertRepository repository;

    @Inject
    ObserveAdvertsUseCase(AdvertRepository advertRepository, SchedulerFactory schedulerFactory, SchedulerProvider schedulerProvider) {
        super(SchedulerType.IO, schedulerFactory, schedulerProvider);
        this.repository = advertRepository;
    }

    @Override
    public final Observable buildObservable(Object obj) {
        Params params = (Params) obj;
        // A null or empty userId completes at once without touching the repository.
        if (params.userId != null && params.userId.length() > 0) {
            // Only adverts that carry a URL are passed on
            return this.repository.loadChannelAdvert(params.userId, params.assetId, params.serviceId, params.requestTime, params.advertLoader).filter(new Predicate<ChannelLoaderAdvert>() {
                @Override
                public final boolean test(ChannelLoaderAdvert channelLoaderAdvert) throws Exception {
                    // Adverts failing this test are dropped silently rather than raised as errors,
                    // so a source whose adverts all lack a url emits nothing.
                    return Strings.isNotEmpty(channelLoaderAdvert.url);
                }
            });
        }
        return Observable.empty();
    }

    /**
     * The caller fills these fields directly; only userId is checked, and the others go to the
     * repository exactly as set.
     */
    public static final class Params {
        public String userId;
        public String assetId;
        public String serviceId;
        public NetworkType advertLoader;
        public long requestTime;
    }
}
