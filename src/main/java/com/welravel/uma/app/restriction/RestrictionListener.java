package com.welravel.uma.app.restriction;

/**
 * Listen for responses from the restriction checker.
 */
public interface RestrictionListener {

    /**
     * Failure in checking for restrictions
     * @param reason The reason for the restriction.
     */
    void onRestricted(int reason);

    /**
     * Success in checking for restrictions
     */
    void onAllowed();
}
