/*
 * Produces a NetworkType on each get by reading the current connection type from a
 * ConnectionTypeDetector and converting it with the static
 * ConnectionTypeTransformer.toConnectionType. Nothing is cached here, so every call reflects the
 * detector's state at that moment. Both advert components pass this factory's output on to their
 * presenters and views.
 */
package com.welravel.uma.app.advert.di;

import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.uma.app.advert.transform.ConnectionTypeTransformer;
import com.welravel.uma.app.network.ConnectionTypeDetector;

import javax.inject.Provider;

public final class AdPresenterFactory implements dagger.internal.Factory<NetworkType> {
    private final Provider<ConnectionTypeTransformer> connectionTypeTransformerProvider;
    private final Provider<ConnectionTypeDetector> connectionTypeDetectorProvider;

    @Override
    public final NetworkType get() {
        ConnectionTypeTransformer channelAdvert = this.connectionTypeTransformerProvider.get();
        ConnectionTypeDetector scheduler = this.connectionTypeDetectorProvider.get();
        // A null conversion result is not passed on: checkNotNull throws a NullPointerException
        // carrying the message below.
        return dagger.internal.Preconditions.checkNotNull(ConnectionTypeTransformer.toConnectionType(scheduler.getConnectionType()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Reached only through create; the asserts reject null providers only when assertions are
     * enabled, otherwise a null surfaces on the first get.
     */
    private AdPresenterFactory(Provider<ConnectionTypeTransformer> connectionTypeTransformerProvider, Provider<ConnectionTypeDetector> connectionTypeDetectorProvider) {
        assert connectionTypeTransformerProvider != null;
        this.connectionTypeTransformerProvider = connectionTypeTransformerProvider;
        assert connectionTypeDetectorProvider != null;
        this.connectionTypeDetectorProvider = connectionTypeDetectorProvider;
    }

    public static dagger.internal.Factory<NetworkType> create(Provider<ConnectionTypeTransformer> connectionTypeTransformerProvider, Provider<ConnectionTypeDetector> connectionTypeDetectorProvider) {
        return new AdPresenterFactory(connectionTypeTransformerProvider, connectionTypeDetectorProvider);
    }
}
