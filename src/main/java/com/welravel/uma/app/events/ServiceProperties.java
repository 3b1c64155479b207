/*
 * Pairs a NetworkState with EthanBoxProperties. Final fixes only the two references, not the
 * contents of the objects they point to.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.welravel.uma.services.NetworkState;

public final class ServiceProperties {

    public final NetworkState service;
    public final EthanBoxProperties properties;

    public ServiceProperties(final NetworkState service, final EthanBoxProperties properties) {
        this.service = service;
        this.properties = properties;
    }
}
