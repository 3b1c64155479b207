package com.welravel.uma.app.waystowatch3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.search.waystowatch.lookup.core.SearchRequestHandler;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;

import javax.inject.Provider;

/**
 * Wraps the provided client in a fresh SearchRequestHandler on every call.
 */
public final class WaysToWatchServiceFactory implements Factory {
    private final WatchModule module;
    private final Provider<WaysToWatchClient> clientProvider;

    @Override
    public final Object get() {
        WaysToWatchClient facade = this.clientProvider.get();
        // checkNotNull cannot fail here because the value is freshly constructed. It only guards
        // the non-null contract of the binding.
        return Preconditions.checkNotNull(new SearchRequestHandler(facade), "Cannot return null from a non-@Nullable @Provides method");
    }

    private WaysToWatchServiceFactory(WatchModule watchXml, Provider<WaysToWatchClient> facade) {
        assert watchXml != null;
        this.module = watchXml;
        assert facade != null;
        this.clientProvider = facade;
    }

    public static Factory<SearchRequestHandler> create(WatchModule watchXml, Provider<WaysToWatchClient> facade) {
        return new WaysToWatchServiceFactory(watchXml, facade);
    }
}
