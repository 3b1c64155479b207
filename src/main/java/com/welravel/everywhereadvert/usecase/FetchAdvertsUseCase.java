/*
 * Wraps the repository's loadBanner call as a use case on the IO scheduler type. buildObservable
 * takes a FetchParams, passes its four fields straight through and returns the repository's
 * Observable unchanged.
 */
package com.welravel.everywhereadvert.usecase;

import com.welravel.everywhereadvert.advert.api.AdvertRepository;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.concurrent.SchedulerProvider;
import com.welravel.uma.usecase.BaseUseCase;
import com.welravel.uma.usecase.SchedulerType;

import io.reactivex.Observable;

import javax.inject.Inject;

public final class FetchAdvertsUseCase extends BaseUseCase {
    private final AdvertRepository repository;

    @Inject
    FetchAdvertsUseCase(AdvertRepository advertRepository, SchedulerFactory schedulerFactory, SchedulerProvider schedulerProvider) {
        super(SchedulerType.IO, schedulerFactory, schedulerProvider);
        this.repository = advertRepository;
    }

    @Override
    public final Observable buildObservable(Object obj) {
        // The argument must be a FetchParams; any other type throws ClassCastException, and null
        // throws NullPointerException on the field reads below.
        FetchParams fetchParams = (FetchParams) obj;
        return this.repository.loadBanner(fetchParams.advertId, fetchParams.serviceId, fetchParams.timeMillis, fetchParams.type);
    }

    public static final class FetchParams {
        public String advertId;
        public String serviceId;
        public NetworkType type;
        public long timeMillis;
    }
}
