/*
 * Builds OttDigestLoader instances for the dependency graph. Each get constructs a loader from
 * fresh values of the two constructor providers, then passes it through the members injector,
 * which returns the same instance with its injectable members filled.
 */
package com.welravel.uma.app.channels.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.di.AndroidSchedulerProvider;

import javax.inject.Provider;

/**
 * Generates instances of {@link OttDigestLoader}.
 */
public final class OttDigestLoaderFactory implements Factory<OttDigestLoader> {
    private final MembersInjector<OttDigestLoader> membersInjector;
    private final Provider<SchedulerFactory> schedulerFactoryProvider;
    private final Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider;

    @Override
    public final OttDigestLoader get() {
        // Constructor arguments are fetched per call, so each get yields a new loader;
        // MembersInjectors.injectMembers returns the instance it was given after injection.
        return MembersInjectors.injectMembers(membersInjector, new OttDigestLoader(schedulerFactoryProvider.get(), androidSchedulerProviderProvider.get()));
    }

    private OttDigestLoaderFactory(MembersInjector<OttDigestLoader> membersInjector, Provider<SchedulerFactory> schedulerFactoryProvider, Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider) {
        // Assertions only run when enabled; with them disabled, a null argument is stored and
        // fails at the first get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert schedulerFactoryProvider != null;
        this.schedulerFactoryProvider = schedulerFactoryProvider;
        assert androidSchedulerProviderProvider != null;
        this.androidSchedulerProviderProvider = androidSchedulerProviderProvider;
    }

    /**
     * Only entry point, since the constructor is private.
     */
    public static Factory<OttDigestLoader> create(MembersInjector<OttDigestLoader> membersInjector, Provider<SchedulerFactory> schedulerFactoryProvider, Provider<AndroidSchedulerProvider> androidSchedulerProviderProvider) {
        return new OttDigestLoaderFactory(membersInjector, schedulerFactoryProvider, androidSchedulerProviderProvider);
    }
}
