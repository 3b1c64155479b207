/*
 * Dagger factory that supplies a CatFeedPresenter from four injected inputs: QmsComponents,
 * HomepageDependencies, a SyncCatFeedNetworkClient and a TileTracker. Unlike the homepage
 * dependencies factory, it hands over the whole QmsComponents object. Each get call fetches every
 * input again and constructs a new presenter, so any sharing between presenters comes only from
 * providers returning shared instances.
 */
package com.welravel.uma.app.injection.homepage;

import com.welravel.uma.app.homepage.presenter.HomepageDependencies;
import com.welravel.uma.app.homepage.dashboard.CatFeedPresenter;
import com.welravel.uma.app.homepage.tracking.TileTracker;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.SyncCatFeedNetworkClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomepageViewFactory implements Factory {
    /**
     * HomepageDependencies and SyncCatFeedNetworkClient are the types that
     * HomepagePresenterFactory and CatfeedClientFactory construct.
     */
    private final Provider<QmsComponents> qmsComponentsProvider;
    private final Provider<HomepageDependencies> homepageDependenciesProvider;
    private final Provider<SyncCatFeedNetworkClient> syncCatFeedNetworkClientProvider;
    private final Provider<TileTracker> tileTrackerProvider;

    private HomepageViewFactory(Provider<QmsComponents> qmsComponentsProvider, Provider<HomepageDependencies> homepageDependenciesProvider, Provider<SyncCatFeedNetworkClient> syncCatFeedNetworkClientProvider, Provider<TileTracker> tileTrackerProvider) {
        // These checks run only when assertions are enabled.
        assert qmsComponentsProvider != null;
        this.qmsComponentsProvider = qmsComponentsProvider;
        assert homepageDependenciesProvider != null;
        this.homepageDependenciesProvider = homepageDependenciesProvider;
        assert syncCatFeedNetworkClientProvider != null;
        this.syncCatFeedNetworkClientProvider = syncCatFeedNetworkClientProvider;
        assert tileTrackerProvider != null;
        this.tileTrackerProvider = tileTrackerProvider;
    }

    @Override
    public final Object get() {
        // Providers are called left to right, QmsComponents first and TileTracker last, in the
        // CatFeedPresenter constructor's parameter order.
        return Preconditions.checkNotNull(new CatFeedPresenter(this.qmsComponentsProvider.get(), this.homepageDependenciesProvider.get(), this.syncCatFeedNetworkClientProvider.get(), this.tileTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * This is the sole public entry point, because the constructor is private.
     */
    public static Factory<CatFeedPresenter> create(Provider<QmsComponents> qmsComponentsProvider, Provider<HomepageDependencies> homepageDependenciesProvider, Provider<SyncCatFeedNetworkClient> syncCatFeedNetworkClientProvider, Provider<TileTracker> tileTrackerProvider) {
        return new HomepageViewFactory(qmsComponentsProvider, homepageDependenciesProvider, syncCatFeedNetworkClientProvider, tileTrackerProvider);
    }
}
