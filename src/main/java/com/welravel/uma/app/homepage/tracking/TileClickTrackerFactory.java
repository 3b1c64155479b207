package com.welravel.uma.app.homepage.tracking;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.common.collectionview.filter.ViewFilter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new tracker from the two providers and then applies member
 * injection to it.
 */
public final class TileClickTrackerFactory implements Factory<TileClickTracker> {
    private final MembersInjector<TileClickTracker> membersInjector;
    private final Provider<AdobeAnalyticsManager> trackerProvider;
    private final Provider<ViewFilter> clickDetectorProvider;
    @Override public final TileClickTracker get() {
        return MembersInjectors.injectMembers(membersInjector, new TileClickTracker(trackerProvider.get(), clickDetectorProvider.get()));
    }
    private TileClickTrackerFactory(MembersInjector<TileClickTracker> membersInjector, Provider<AdobeAnalyticsManager> trackerProvider, Provider<ViewFilter> clickDetectorProvider) {
        // These checks run only when assertions are enabled; otherwise null arguments are stored
        // and fail later in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert clickDetectorProvider != null;
        this.clickDetectorProvider = clickDetectorProvider;
    }
    public static Factory<TileClickTracker> create(MembersInjector<TileClickTracker> membersInjector, Provider<AdobeAnalyticsManager> trackerProvider, Provider<ViewFilter> clickDetectorProvider) {
        return new TileClickTrackerFactory(membersInjector, trackerProvider, clickDetectorProvider);
    }
}
