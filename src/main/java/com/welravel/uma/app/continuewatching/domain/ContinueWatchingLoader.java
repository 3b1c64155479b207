/*
 * Decides which stream feeds the continue-watching rail and returns it as an Observable of
 * playback-choice lists. Each buildObservable call reads the current state in a fixed order: the
 * configuration flag first, then the in-home and box-type checks, then the login check. The first
 * condition that holds picks the stream.
 */
package com.welravel.uma.app.continuewatching.domain;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.playaction.PlaybackChoice;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.continuewatching.ContinueWatchingSource;
import com.welravel.uma.app.error.ClockException;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.di.AndroidSchedulerProvider;
import com.welravel.uma.usecase.BaseUseCase;
import com.welravel.uma.usecase.SchedulerType;

import io.reactivex.Observable;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Takes no real input: buildObservable never reads its parameter, so callers may pass null.
 */
public class ContinueWatchingLoader extends BaseUseCase<List<PlaybackChoice>, Object> {
    private static final String logTag = ContinueWatchingLoader.class.getSimpleName();

    private final AppFeatures appFeatures;
    private final FeaturesConfiguration configuration;
    private final BoxTypeChecker homeNetworkChecker;
    private final ContinueWatchingSource repository;
    private final UmaSpsLibrary outOfHomeChecker;

    @Inject
    public ContinueWatchingLoader(AndroidSchedulerProvider context,
                                  SchedulerFactory featureFlags,
                                  AppFeatures appFeatures,
                                  FeaturesConfiguration configuration,
                                  BoxTypeChecker homeNetworkChecker,
                                  ContinueWatchingSource repository,
                                  UmaSpsLibrary outOfHomeChecker) {
        // SchedulerType.IO and the two scheduler collaborators go straight to BaseUseCase; the
        // loader keeps only the five collaborators it needs to choose a source.
        super(SchedulerType.IO, featureFlags, context);
        this.appFeatures = appFeatures;
        this.configuration = configuration;
        this.homeNetworkChecker = homeNetworkChecker;
        this.repository = repository;
        this.outOfHomeChecker = outOfHomeChecker;
    }

    // In home data comes from the box, out of home data from the bookmarks; otherwise an error is emitted.
    @Override
    public final Observable<List<PlaybackChoice>> buildObservable(@Nullable Object dataToLoad) {
        Observable<List<PlaybackChoice>> observable;
        // Checked first, so with the rail disabled no box, repository or login lookup happens at
        // all.
        if (!configuration.continueWatchingRailEnabled) {
            new StringBuilder().append(logTag).append(" Feature flag disabled, no data returned");
            // An empty Observable completes without emitting a list, so subscribers see completion
            // rather than an error or an empty list.
            observable = Observable.empty();
        } else {
            // Both conditions are required: an in-home PlusWing box does not take this branch and
            // falls through to the login check.
            final boolean isSubscriberAndNotPlusWing = appFeatures.isInHome() && !homeNetworkChecker.isPlusWing();
            if (isSubscriberAndNotPlusWing) {
                new StringBuilder().append(logTag).append(" Loading in home data");
                observable = repository.getContinueWatchingItems();
            } else if (outOfHomeChecker.isLoggedIn()) {
                new StringBuilder().append(logTag).append(" Loading out of home data");
                observable = repository.getBookmarkItems();
            } else {
                // Neither in home on a non-PlusWing box nor logged in: each subscriber gets a
                // ClockException through onError instead of a list.
                observable = Observable.error(new ClockException());
            }
        }
        return observable;
    }
}
