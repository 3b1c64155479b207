package com.welravel.uma.app.injection.homepage;

import com.welravel.uma.app.homepage.presenter.HomepageDependencies;
import com.welravel.uma.app.homepage.dashboard.CatFeedPresenter;
import com.welravel.uma.app.homepage.tracking.TileTracker;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.SyncCatFeedNetworkClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory building a CatFeedPresenter from components, homepage dependencies, the
 * synchronous cat feed client and a tile tracker.
 */
public final class HomepageViewFactory implements Factory {
    private final Provider<QmsComponents> managerProvider;
    private final Provider<HomepageDependencies> homepageProvider;
    private final Provider<SyncCatFeedNetworkClient> catfeedClientProvider;
    private final Provider<TileTracker> presenterProvider;

    private HomepageViewFactory(Provider<QmsComponents> provider, Provider<HomepageDependencies> provider2, Provider<SyncCatFeedNetworkClient> provider3, Provider<TileTracker> provider4) {
        assert provider != null;
        this.managerProvider = provider;
        assert provider2 != null;
        this.homepageProvider = provider2;
        assert provider3 != null;
        this.catfeedClientProvider = provider3;
        assert provider4 != null;
        this.presenterProvider = provider4;
    }

    @Override
    public final Object get() {
        // Providers are resolved in constructor argument order, and a new presenter is created on
        // every call, so any sharing depends on scoping of the inputs.
        return Preconditions.checkNotNull(new CatFeedPresenter(this.managerProvider.get(), this.homepageProvider.get(), this.catfeedClientProvider.get(), this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CatFeedPresenter> create(Provider<QmsComponents> provider, Provider<HomepageDependencies> provider2, Provider<SyncCatFeedNetworkClient> provider3, Provider<TileTracker> provider4) {
        return new HomepageViewFactory(provider, provider2, provider3, provider4);
    }
}
