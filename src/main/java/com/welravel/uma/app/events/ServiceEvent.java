/*
 * Wraps one NetworkState value so it can be delivered as an event.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.services.NetworkState;

public final class ServiceEvent {

    public final NetworkState service;

    public ServiceEvent(final NetworkState service) {
        this.service = service;
    }
}
