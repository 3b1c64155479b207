/*
 * Holds the static listener provider used by ServiceListenerFactory. It is also the module type
 * taken by ContentServicesFactory and HandlerFactory.
 */
package com.welravel.uma.app.providers.services;

import com.welravel.uma.ethan.api.services.ServiceListListener;

public final class ServicesModule {
    // Listener that ignores service list updates and errors.
    public static ServiceListListener provideServiceListener() {
        // Each call returns a distinct anonymous instance, so two listeners from here are never
        // the same object.
        return new ServiceListListener() {
            @Override
            public final void onServiceListUpdate(int status) {}

            @Override
            public final void onServiceListUpdateError(int status, int errorCode) {}
        };
    }
}
