package com.welravel.uma.app.di.clients;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.vod.VodApiClients;
import com.welravel.uma.app.vod.VodRequestHandler;

import javax.inject.Provider;

/**
 * Factory for creating an instance of the VodRequestHandler class.
 */

public final class ArWrapperFactory implements Factory<VodRequestHandler> {
    /**
     * Read on every get() call.
     */
    private final Provider<VodApiClients> vodApiClients;

    @Override
    public final VodRequestHandler get() {
        // Each call yields a new VodRequestHandler around whatever VodApiClients the provider
        // returns at that moment.
        VodApiClients vodApiClients = this.vodApiClients.get();
        // The null check cannot fail for a freshly constructed object.
        return Preconditions.checkNotNull(new VodRequestHandler(vodApiClients),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The assert checks only when assertions are enabled.
     */
    private ArWrapperFactory(Provider<VodApiClients> vodApiClients) {
        assert vodApiClients != null;
        this.vodApiClients = vodApiClients;
    }

    /**
     * Static factory method for creating an instance of the VodRequestHandler class
     * @param vodApiClients the VOD source
     * @return a Provider instance for VodRequestHandler instance
     */
    public static Factory<VodRequestHandler> create(Provider<VodApiClients> vodApiClients) {
        return new ArWrapperFactory(vodApiClients);
    }
}
