/*
 * A use case that runs on the IO scheduler type and emits channel names from its
 * ChannelNameSource. buildObservable simply returns that source's stream, and dispose also asks
 * the source to refresh.
 */
package com.welravel.uma.app.channels.domain;

import com.welravel.uma.app.channels.loader.ChannelNameSource;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.usecase.BaseUseCase;
import com.welravel.uma.usecase.SchedulerType;
import com.welravel.uma.di.AndroidSchedulerProvider;

import io.reactivex.Observable;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Loads channel names using a {@link ChannelNameSource}.
 */

public final class OttDigestLoader extends BaseUseCase {

    /**
     * Not set by the constructor; it must be assigned before buildObservable runs or that call
     * throws NullPointerException.
     */
    public ChannelNameSource repository;

    @Inject
    public OttDigestLoader(SchedulerFactory schedulerFactory,
                           AndroidSchedulerProvider androidSchedulerProvider) {
        super(SchedulerType.IO, schedulerFactory, androidSchedulerProvider);
    }

    @Override
    public final Observable buildObservable(@Nullable Object params) {
        return repository.channelNames();
    }

    @Override
    public final void dispose() {
        // The base disposal runs first, then a refresh is requested only when a source has been
        // assigned.
        super.dispose();
        if (repository != null) {
            repository.refresh();
        }
    }
}
