package com.welravel.uma.app.error22;

/**
 * The exception to thrown when trying to create a loader but
 * passing an invalid identifier
 */

public final class InvalidLoaderIdException extends IllegalArgumentException
{
    /**
     * Constructor
     *
     * @param tabId the invalid loader id
     */
    public InvalidLoaderIdException(final int tabId)
    {
        // The bad id is put in the message so the failing value shows up in crash reports.
        super("You've tried to create a loader with an invalid id: " + tabId);
    }
}
