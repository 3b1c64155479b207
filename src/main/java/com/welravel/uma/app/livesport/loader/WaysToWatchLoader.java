/*
 * Use case that emits ways-to-watch items one at a time, ordered by programme broadcast time, or
 * emits nothing while the live sport rail feature flag is off. The constructor gives BaseUseCase
 * the IO scheduler type and the scheduler parts. buildObservable asks the repository for items
 * using the given service ids, collects them into a sorted list, and then flattens that list back
 * into single items.
 */
package com.welravel.uma.app.livesport.loader;

import android.support.annotation.NonNull;

import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.livesport.repository.WaysToWatchRepository;
import com.welravel.uma.app.playaction.WaysToWatchItem;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.usecase.BaseUseCase;
import com.welravel.uma.usecase.SchedulerType;
import com.welravel.uma.di.AndroidSchedulerProvider;

import io.reactivex.Observable;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class WaysToWatchLoader extends BaseUseCase<WaysToWatchItem, List<String>> {

    private static final String TAG = WaysToWatchLoader.class.getSimpleName();

    private final FeaturesConfiguration featuresConfiguration;
    private final WaysToWatchRepository waysToWatchRepository;

    @Inject
    public WaysToWatchLoader(@NonNull AndroidSchedulerProvider schedulerProvider,
                             @NonNull SchedulerFactory eventBus,
                             @NonNull FeaturesConfiguration featuresConfiguration,
                             @NonNull WaysToWatchRepository waysToWatchRepository) {
        super(SchedulerType.IO, eventBus, schedulerProvider);

        this.featuresConfiguration = featuresConfiguration;
        this.waysToWatchRepository = waysToWatchRepository;
    }

    @Override
    public final Observable<WaysToWatchItem> buildObservable(@Nullable List<String> params) {
        Observable<WaysToWatchItem> observable;

        new StringBuilder().append(TAG).append(" mFeaturesConfiguration: ").append(featuresConfiguration.toString());

        // With the flag off the result is Observable.empty(), which completes at once and emits no
        // items.
        if (!featuresConfiguration.liveSportRailEnabled) {
            new StringBuilder().append(TAG).append(" Feature flag disabled, no data returned");
            observable = Observable.empty();
        } else {
            new StringBuilder().append(TAG).append(" Loading data");
            // toSortedList only emits after the repository stream completes, so subscribers
            // receive nothing until every item has arrived. flatMapIterable then re-emits the
            // sorted list one item at a time.
            observable = waysToWatchRepository.getWaysToWatch(params)
                    .toSortedList((waysToWatchItem1, waysToWatchItem2) -> {
                        long programme1Time = waysToWatchItem1.programme.getBroadcastTime();
                        long programme2Time = waysToWatchItem2.programme.getBroadcastTime();
                        // The two longs are compared directly rather than subtracted, so a large
                        // gap cannot overflow. For example, times 100 and 250 give -1, which puts
                        // the earlier broadcast first, and equal times give 0.
                        return programme1Time < programme2Time
                                ? -1
                                : programme1Time == programme2Time
                                ? 0
                                : 1;
                    })
                    .toObservable()
                    .flatMapIterable(waysToWatchItems -> waysToWatchItems);
        }

        return observable;
    }

}
