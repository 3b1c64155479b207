/*
 * Builds the ways-to-watch repository as a WaysToWatchRepositoryImpl from five providers. Each
 * get() asks every provider once, takes the live sport events URL from the TvsConfiguration, and
 * passes it first, followed by the search request handler, programme transformer, date formatter
 * and region manager.
 */
package com.welravel.uma.app.waystowatch3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.configuration.model.TvsConfiguration;
import com.welravel.uma.app.livesport.repository.WaysToWatchRepository;
import com.welravel.uma.app.livesport.repository.WaysToWatchRepositoryImpl;
import com.welravel.uma.app.livesport.transformer.ProgrammeTransformer;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchRequestHandler;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

public final class WatchSettingsFactory implements Factory {
    private final WatchModule module;
    private final Provider<SearchRequestHandler> serviceProvider;
    private final Provider<TvsConfiguration> configProvider;
    private final Provider<MutableRegionManager> sessionProvider;
    private final Provider<ProgrammeTransformer> repositoryProvider;
    private final Provider<DateFormatter> cacheProvider;

    @Override
    public final Object get() {
        // By type, step is the SearchRequestHandler, provider the TvsConfiguration, object the
        // MutableRegionManager, regionManager the ProgrammeTransformer and session the
        // DateFormatter.
        SearchRequestHandler step = this.serviceProvider.get();
        TvsConfiguration provider = this.configProvider.get();
        MutableRegionManager object = this.sessionProvider.get();
        ProgrammeTransformer regionManager = this.repositoryProvider.get();
        DateFormatter session = this.cacheProvider.get();
        // A null liveSportEventsUrl is replaced by an empty string; a null TvsConfiguration throws
        // NullPointerException on the field read. The URL string is read once here, so later
        // changes to the configuration's field do not reach this repository.
        return Preconditions.checkNotNull(new WaysToWatchRepositoryImpl(provider.liveSportEventsUrl == null ? "" : provider.liveSportEventsUrl, step, regionManager, session, object), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * By type: configuration feeds the SearchRequestHandler, cache the TvsConfiguration, step the
     * region manager, provider the ProgrammeTransformer and regionManager the DateFormatter.
     */
    private WatchSettingsFactory(WatchModule watchXml, Provider<SearchRequestHandler> configuration, Provider<TvsConfiguration> cache, Provider<MutableRegionManager> step, Provider<ProgrammeTransformer> provider, Provider<DateFormatter> regionManager) {
        assert watchXml != null;
        this.module = watchXml;
        assert configuration != null;
        this.serviceProvider = configuration;
        assert cache != null;
        this.configProvider = cache;
        assert step != null;
        this.sessionProvider = step;
        assert provider != null;
        this.repositoryProvider = provider;
        assert regionManager != null;
        this.cacheProvider = regionManager;
    }

    public static Factory<WaysToWatchRepository> create(WatchModule watchXml, Provider<SearchRequestHandler> configuration, Provider<TvsConfiguration> cache, Provider<MutableRegionManager> step, Provider<ProgrammeTransformer> provider, Provider<DateFormatter> regionManager) {
        return new WatchSettingsFactory(watchXml, configuration, cache, step, provider, regionManager);
    }
}
