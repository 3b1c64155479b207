package com.welravel.uma.app.di.clients;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.vod.VodApiClients;
import com.welravel.uma.ethan.api.client.ImageClient;
import com.welravel.uma.ethan.api.client.VodClient;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;

import javax.inject.Provider;

/**
 * Factory for creating an instance of the VodApiClients class.
 */
public final class ArRepositoryFactory implements Factory<VodApiClients> {
    /**
     * The three providers are read on every get() call.
     */
    private final Provider<ImageClient> imageClient;
    private final Provider<VodClient> vodClient;
    private final Provider<WaysToWatchClient> waysToWatchClient;

    /**
     * Every call builds a new VodApiClients, so callers do not share one instance through this
     * factory.
     */
    @Override
    public final VodApiClients get() {
        // All three clients are fetched before construction, so a failing provider stops the build
        // before any VodApiClients exists.
        ImageClient imageClient = this.imageClient.get();
        VodClient vodClient = this.vodClient.get();
        WaysToWatchClient waysToWatchClient = this.waysToWatchClient.get();
        // A newly constructed object is never null, so this check cannot fail here.
        return Preconditions.checkNotNull(new VodApiClients(imageClient, vodClient, waysToWatchClient),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The null asserts take effect only when assertions are enabled.
     */
    private ArRepositoryFactory(Provider<ImageClient> imageClient, Provider<VodClient> vodClient,
                                Provider<WaysToWatchClient> waysToWatchClient) {
        assert imageClient != null;
        this.imageClient = imageClient;
        assert vodClient != null;
        this.vodClient = vodClient;
        assert waysToWatchClient != null;
        this.waysToWatchClient = waysToWatchClient;
    }

    /**
     * Static factory method for creating an instance of the VodApiClients class
     * @param imageClient the Ethan image client
     * @param vodClient the Ethan vod client
     * @param waysToWatchClient the Ethan ways to watch client
     * @return a Provider instance for VodApiClients instance
     */
    public static Factory<VodApiClients> create(Provider<ImageClient> imageClient,
                                                Provider<VodClient> vodClient,
                                                Provider<WaysToWatchClient> waysToWatchClient) {
        return new ArRepositoryFactory(imageClient, vodClient, waysToWatchClient);
    }
}
