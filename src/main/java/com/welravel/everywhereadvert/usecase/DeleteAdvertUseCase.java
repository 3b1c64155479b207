/*
 * Builds the stream that reports a tracking event for an advert. The advert supplies the tracking
 * URL for the given event. When a URL exists, the repository's reportEvent Completable is wrapped
 * as an Observable that only completes or errors. The work is set up on the IO scheduler type
 * passed to BaseUseCase.
 */
package com.welravel.everywhereadvert.usecase;

import com.welravel.everywhereadvert.advert.api.AdvertRepository;
import com.welravel.everywhereadvert.advert.model.Advert;
import com.welravel.everywhereadvert.advert.model.TrackingEvent;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.concurrent.SchedulerProvider;
import com.welravel.uma.usecase.BaseUseCase;
import com.welravel.uma.usecase.SchedulerType;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.completable.CompletableToObservable;
import io.reactivex.plugins.RxJavaPlugins;

import javax.inject.Inject;

public final class DeleteAdvertUseCase extends BaseUseCase {
    private AdvertRepository repository;

    public static final class Params {
        public Advert resolver;
        public TrackingEvent key;
    }

    @Inject
    public DeleteAdvertUseCase(AdvertRepository advertRepository, SchedulerFactory schedulerFactory, SchedulerProvider schedulerProvider) {
        super(SchedulerType.IO, schedulerFactory, schedulerProvider);
        this.repository = advertRepository;
    }

    @Override
    public final Observable buildObservable(Object obj) {
        Params params = (Params) obj;
        Observable empty;
        // Both resolver and key must be set before building; a null resolver throws
        // NullPointerException here, at build time rather than on subscription.
        String trackingUrl = params.resolver.getTrackingUrl(params.key);
        // A null or empty URL gives an empty Observable, so nothing is reported and subscribers
        // see completion at once.
        if (trackingUrl == null || trackingUrl.length() <= 0) {
            empty = Observable.empty();
        } else {
            Completable completable = this.repository.reportEvent(trackingUrl);
            // Converts the report completion into an Observable, as Completable.toObservable() does
            empty = completable instanceof FuseToObservable ? ((FuseToObservable) completable).fuseToObservable()
                    : RxJavaPlugins.onAssembly(new CompletableToObservable(completable));
        }
        return empty;
    }
}
