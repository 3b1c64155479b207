package com.welravel.uma.ethan.api.services;

/**
 * Interface of a class that sources the ServiceList
 */
public interface ServiceListSource {

    /**
     * Begin loading the service list
     */
    void load();

    /**
     * Add the given listener to the list of receivers of success/error events
     * for when a service list load operation is finished.
     *
     * @param listener the listener to add to the list
     */
    void addListener(ServiceListLoadListener listener);

    /**
     * Remove the given listener from the list of receivers of success/error events
     * for when a service list load operation is finished.
     *
     * @param listener the listener to remove from the list
     */
    void removeListener(ServiceListLoadListener listener);

}
