/*
 * Builds a SearchRequestHandler around a WaysToWatchClient, the handler type that
 * WatchSettingsFactory asks for as its first provider. Each get() asks the client provider once
 * and wraps the result in a new handler.
 */
package com.welravel.uma.app.waystowatch3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.search.waystowatch.lookup.core.SearchRequestHandler;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;

import javax.inject.Provider;

public final class WaysToWatchServiceFactory implements Factory {
    private final WatchModule module;
    private final Provider<WaysToWatchClient> clientProvider;

    @Override
    public final Object get() {
        // A null client is passed to the handler's constructor unchanged; only the handler itself
        // is null-checked.
        WaysToWatchClient waysToWatchClientProvider = this.clientProvider.get();
        return Preconditions.checkNotNull(new SearchRequestHandler(waysToWatchClientProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Asserts run only with assertions enabled, so otherwise nulls are stored as given.
     */
    private WaysToWatchServiceFactory(WatchModule watchXml, Provider<WaysToWatchClient> waysToWatchClientProvider) {
        assert watchXml != null;
        this.module = watchXml;
        assert waysToWatchClientProvider != null;
        this.clientProvider = waysToWatchClientProvider;
    }

    public static Factory<SearchRequestHandler> create(WatchModule watchXml, Provider<WaysToWatchClient> waysToWatchClientProvider) {
        return new WaysToWatchServiceFactory(watchXml, waysToWatchClientProvider);
    }
}
