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
 * Builds a fresh ContinueWatchingLoader for every get(), each time asking every provider for its
 * dependency.
 */
public final class ContinueWatchingLoaderFactory implements Factory<ContinueWatchingLoader> {
    private final MembersInjector<ContinueWatchingLoader> membersInjector;
    private final Provider<AndroidSchedulerProvider> contextProvider;
    private final Provider<SchedulerFactory> featureFlagsProvider;
    private final Provider<AppFeatures> accountManagerProvider;
    private final Provider<FeaturesConfiguration> configurationProvider;
    private final Provider<BoxTypeChecker> homeNetworkCheckerProvider;
    private final Provider<ContinueWatchingSource> repositoryProvider;
    private final Provider<UmaSpsLibrary> outOfHomeCheckerProvider;

    @Override
    public final ContinueWatchingLoader get() {
        // The constructor runs first and member injection after, so injected fields are not yet
        // set while the constructor is running.
        return MembersInjectors.injectMembers(membersInjector,
                new ContinueWatchingLoader(contextProvider.get(),
                        featureFlagsProvider.get(),
                        accountManagerProvider.get(),
                        configurationProvider.get(),
                        homeNetworkCheckerProvider.get(),
                        repositoryProvider.get(),
                        outOfHomeCheckerProvider.get()));
    }

    /**
     * Private constructor, so instances only come from create().
     */
    private ContinueWatchingLoaderFactory(MembersInjector<ContinueWatchingLoader> membersInjector,
                                          Provider<AndroidSchedulerProvider> contextProvider,
                                          Provider<SchedulerFactory> featureFlagsProvider,
                                          Provider<AppFeatures> accountManagerProvider,
                                          Provider<FeaturesConfiguration> configurationProvider,
                                          Provider<BoxTypeChecker> homeNetworkCheckerProvider,
                                          Provider<ContinueWatchingSource> repositoryProvider,
                                          Provider<UmaSpsLibrary> outOfHomeCheckerProvider) {
        // These asserts only run when JVM assertions are enabled. Without them a null provider is
        // stored, and the failure only shows up later as a NullPointerException in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert featureFlagsProvider != null;
        this.featureFlagsProvider = featureFlagsProvider;
        assert accountManagerProvider != null;
        this.accountManagerProvider = accountManagerProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert homeNetworkCheckerProvider != null;
        this.homeNetworkCheckerProvider = homeNetworkCheckerProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert outOfHomeCheckerProvider != null;
        this.outOfHomeCheckerProvider = outOfHomeCheckerProvider;
    }

    /**
     * Argument order must match the loader's constructor. Swapping two providers of the same type
     * would compile without complaint.
     */
    public static Factory<ContinueWatchingLoader> create(MembersInjector<ContinueWatchingLoader> membersInjector,
                                                         Provider<AndroidSchedulerProvider> contextProvider,
                                                         Provider<SchedulerFactory> featureFlagsProvider,
                                                         Provider<AppFeatures> accountManagerProvider,
                                                         Provider<FeaturesConfiguration> configurationProvider,
                                                         Provider<BoxTypeChecker> homeNetworkCheckerProvider,
                                                         Provider<ContinueWatchingSource> repositoryProvider,
                                                         Provider<UmaSpsLibrary> outOfHomeCheckerProvider) {
        return new ContinueWatchingLoaderFactory(membersInjector, contextProvider, featureFlagsProvider,
                accountManagerProvider, configurationProvider, homeNetworkCheckerProvider, repositoryProvider,
                outOfHomeCheckerProvider);
    }
}
