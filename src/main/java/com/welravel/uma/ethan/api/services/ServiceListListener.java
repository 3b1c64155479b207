package com.welravel.uma.ethan.api.services;

/**
 * Interface to listen for updates to a service list
 */
public interface ServiceListListener
{
    /**
     * Callback method when the service list has been updated
     * @param changedCount The update count
     */
    void onServiceListUpdate(final int changedCount);

    /**
     * Callback method when the service list has failed to update
     * @param errorCode The error code
     * @param errorDetail Additional detail about the error
     */
    void onServiceListUpdateError(final int errorCode, final int errorDetail);
}
