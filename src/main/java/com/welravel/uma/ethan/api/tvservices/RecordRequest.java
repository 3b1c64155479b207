package com.welravel.uma.ethan.api.tvservices;

/**
 * Defines remote recording or download request lifecycle.
 */
public interface RecordRequest {

    /**
     * Starts the action
     */
    void start();
}
