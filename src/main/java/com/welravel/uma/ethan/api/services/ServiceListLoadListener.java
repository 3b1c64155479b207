package com.welravel.uma.ethan.api.services;

import java.util.List;

/**
 * Listener interface for service list loads, detecting success and error states
 */
public interface ServiceListLoadListener {

    /**
     * Once the service list has been loaded, call this
     *
     * @param services the services that have been loaded
     */
    void onServicesLoaded(List<ServiceItem> services);

    /**
     * Call this when loading fails
     */
    void onLoadFailed();

}
