package com.welravel.bootstrap.uma.steps.sps;

/**
 * Stores the time of the last SPS check in milliseconds.
 */
public interface LastCheckStore {
    /**
     * @return saved millis
     */
    long getLastCheck();

    /**
     * @param lastCheck time of the last check in millis
     */
    void setLastCheck(long lastCheck);
}
