/*
 * Creates TileClickTracker instances for dependency injection. Each get call builds a new tracker
 * from the current values of the analytics and view filter providers, then passes it through the
 * members injector before returning it. Instances of the factory come only from create, since the
 * constructor is private.
 */
package com.welravel.uma.app.homepage.tracking;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.common.collectionview.filter.ViewFilter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TileClickTrackerFactory implements Factory<TileClickTracker> {
    private final MembersInjector<TileClickTracker> membersInjector;
    private final Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;
    private final Provider<ViewFilter> viewFilterProvider;
    @Override public final TileClickTracker get() {
        return MembersInjectors.injectMembers(membersInjector, new TileClickTracker(adobeAnalyticsManagerProvider.get(), viewFilterProvider.get()));
    }
    private TileClickTrackerFactory(MembersInjector<TileClickTracker> membersInjector, Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider, Provider<ViewFilter> viewFilterProvider) {
        // With assertions enabled, a null injector or provider fails here at construction rather
        // than later in get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert adobeAnalyticsManagerProvider != null;
        this.adobeAnalyticsManagerProvider = adobeAnalyticsManagerProvider;
        assert viewFilterProvider != null;
        this.viewFilterProvider = viewFilterProvider;
    }
    public static Factory<TileClickTracker> create(MembersInjector<TileClickTracker> membersInjector, Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider, Provider<ViewFilter> viewFilterProvider) {
        return new TileClickTrackerFactory(membersInjector, adobeAnalyticsManagerProvider, viewFilterProvider);
    }
}
