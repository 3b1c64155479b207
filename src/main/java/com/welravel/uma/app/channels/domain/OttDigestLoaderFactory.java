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
    private final Provider<SchedulerFactory> clientProvider;
    private final Provider<AndroidSchedulerProvider> dependencyProvider;

    @Override
    public final OttDigestLoader get() {
        // The loader is built with its two scheduler dependencies first, then its remaining fields
        // are filled by the members injector.
        return MembersInjectors.injectMembers(membersInjector, new OttDigestLoader(clientProvider.get(), dependencyProvider.get()));
    }

    /**
     * Each provider is asserted non-null, which only checks when assertions are enabled; use
     * create to obtain instances.
     */
    private OttDigestLoaderFactory(MembersInjector<OttDigestLoader> membersInjector, Provider<SchedulerFactory> clientProvider, Provider<AndroidSchedulerProvider> dependencyProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert dependencyProvider != null;
        this.dependencyProvider = dependencyProvider;
    }

    public static Factory<OttDigestLoader> create(MembersInjector<OttDigestLoader> membersInjector, Provider<SchedulerFactory> clientProvider, Provider<AndroidSchedulerProvider> dependencyProvider) {
        return new OttDigestLoaderFactory(membersInjector, clientProvider, dependencyProvider);
    }
}
