/*
 * Dagger factory that builds a ContinueWatchingLoader on demand. It holds one Provider per
 * constructor argument plus a members injector. Each get() call pulls a fresh value from every
 * provider, passes them to the loader's constructor in its parameter order, then runs member
 * injection on the new instance. Instances are created only through the static create method,
 * which hands its arguments unchanged to the private constructor.
 */
package com.welravel.uma.app.continuewatching.domain;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.continuewatching.ContinueWatchingSource;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.di.AndroidSchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Every get() returns a new loader; this class keeps no instance between calls.
 */
public final class ContinueWatchingLoaderFactory implements Factory<ContinueWatchingLoader> {
    /**
     * Applied after construction to fill any injected fields or methods of the loader, which makes
     * it a second step alongside the constructor providers.
     */
    private final MembersInjector<ContinueWatchingLoader> membersInjector;
    /**
     * Each provider below is read once per get() call, so the value it yields at that moment is
     * what the new loader receives.
     */
    private final Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider;
    private final Provider<SchedulerFactory> schedulerFactoryProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    private final Provider<FeaturesConfiguration> configurationProvider;
    private final Provider<BoxTypeChecker> homeNetworkCheckerProvider;
    private final Provider<ContinueWatchingSource> continueWatchingSourceProvider;
    private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

    @Override
    public final ContinueWatchingLoader get() {
        // Construction happens first, then MembersInjectors.injectMembers runs the members
        // injector on that instance and returns it. The provider calls must follow the order of
        // ContinueWatchingLoader's constructor parameters.
        return MembersInjectors.injectMembers(membersInjector,
                new ContinueWatchingLoader(androidSchedulerProviderProvider.get(),
                        schedulerFactoryProvider.get(),
                        appFeaturesProvider.get(),
                        configurationProvider.get(),
                        homeNetworkCheckerProvider.get(),
                        continueWatchingSourceProvider.get(),
                        umaSpsLibraryProvider.get()));
    }

    /**
     * Private so that create is the single entry point; it only stores the providers and does no
     * work with them.
     */
    private ContinueWatchingLoaderFactory(MembersInjector<ContinueWatchingLoader> membersInjector,
                                          Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider,
                                          Provider<SchedulerFactory> schedulerFactoryProvider,
                                          Provider<AppFeatures> appFeaturesProvider,
                                          Provider<FeaturesConfiguration> configurationProvider,
                                          Provider<BoxTypeChecker> homeNetworkCheckerProvider,
                                          Provider<ContinueWatchingSource> continueWatchingSourceProvider,
                                          Provider<UmaSpsLibrary> umaSpsLibraryProvider) {
        // These null checks run only when the JVM has assertions enabled. With assertions off, a
        // null provider is stored here and fails later in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert androidSchedulerProviderProvider != null;
        this.androidSchedulerProviderProvider = androidSchedulerProviderProvider;
        assert schedulerFactoryProvider != null;
        this.schedulerFactoryProvider = schedulerFactoryProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert homeNetworkCheckerProvider != null;
        this.homeNetworkCheckerProvider = homeNetworkCheckerProvider;
        assert continueWatchingSourceProvider != null;
        this.continueWatchingSourceProvider = continueWatchingSourceProvider;
        assert umaSpsLibraryProvider != null;
        this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    }

    /**
     * Static entry point that returns the Factory interface rather than the concrete class; its
     * arguments pass through in the same order.
     */
    public static Factory<ContinueWatchingLoader> create(MembersInjector<ContinueWatchingLoader> membersInjector,
                                                         Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider,
                                                         Provider<SchedulerFactory> schedulerFactoryProvider,
                                                         Provider<AppFeatures> appFeaturesProvider,
                                                         Provider<FeaturesConfiguration> configurationProvider,
                                                         Provider<BoxTypeChecker> homeNetworkCheckerProvider,
                                                         Provider<ContinueWatchingSource> continueWatchingSourceProvider,
                                                         Provider<UmaSpsLibrary> umaSpsLibraryProvider) {
        return new ContinueWatchingLoaderFactory(membersInjector, androidSchedulerProviderProvider, schedulerFactoryProvider,
                appFeaturesProvider, configurationProvider, homeNetworkCheckerProvider, continueWatchingSourceProvider,
                umaSpsLibraryProvider);
    }
}
