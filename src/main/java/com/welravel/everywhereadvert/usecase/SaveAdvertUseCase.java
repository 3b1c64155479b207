/*
 * Loads an in-app advert, whatever the class name suggests. buildObservable forwards the Params
 * fields to the repository's loadInAppAdvert and returns its Observable, set to run on the IO
 * scheduler type. A missing Params becomes an error stream rather than an exception.
 */
package com.welravel.everywhereadvert.usecase;

import com.welravel.everywhereadvert.advert.api.AdvertRepository;
import com.welravel.everywhereadvert.advert.model.AdvertException;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.concurrent.SchedulerProvider;
import com.welravel.uma.usecase.BaseUseCase;
import com.welravel.uma.usecase.SchedulerType;

import io.reactivex.Observable;

import javax.annotation.Nullable;
import javax.inject.Inject;

public final class SaveAdvertUseCase extends BaseUseCase {
    private final AdvertRepository repository;

    /**
     * The fields are package-private and set only through the constructor, so callers outside this
     * package cannot change them after construction.
     */
    public static final class Params {
        String advertId;
        String channelId;
        NetworkType type;
        long timeMillis;

        public Params(String advertId, String channelId, NetworkType type, long timeMillis) {
            this.advertId = advertId;
            this.channelId = channelId;
            this.type = type;
            this.timeMillis = timeMillis;
        }
    }

    @Inject
    SaveAdvertUseCase(AdvertRepository advertRepository, SchedulerFactory schedulerFactory, SchedulerProvider schedulerProvider) {
        super(SchedulerType.IO, schedulerFactory, schedulerProvider);
        this.repository = advertRepository;
    }

    @Override
    public final Observable buildObservable(@Nullable Object obj) {
        Params params = (Params) obj;
        if (params != null) {
            // The argument order differs from the constructor: timeMillis comes before type here.
            return this.repository.loadInAppAdvert(params.advertId, params.channelId, params.timeMillis, params.type);
        }
        // A null argument gives an Observable that fails with INVALID_PARAMS when subscribed,
        // rather than throwing at build time.
        return Observable.error(new AdvertException(AdvertException.ErrorCode.INVALID_PARAMS));
    }
}
