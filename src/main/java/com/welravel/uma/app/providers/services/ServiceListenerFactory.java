/*
 * Enum singleton that supplies the ServiceListListener binding through the static
 * ServicesModule.provideServiceListener, so no module instance is needed.
 */
package com.welravel.uma.app.providers.services;

import com.welravel.uma.ethan.api.services.ServiceListListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum  ServiceListenerFactory implements Factory<ServiceListListener> {
    INSTANCE;

    @Override
    public ServiceListListener get() {
        // The static method runs on each call, so every get() returns a new listener even though
        // this factory is shared.
        return Preconditions.checkNotNull(ServicesModule.provideServiceListener(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ServiceListListener> create() {
        return INSTANCE;
    }
}
