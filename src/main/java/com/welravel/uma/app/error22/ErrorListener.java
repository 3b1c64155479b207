package com.welravel.uma.app.error22;

import com.welravel.uma.app.events.PlaybackErrorDialog;

/**
 * Listener to inform observers of errors that occur.
 */
public interface ErrorListener
{
    /**
     * Called with an error that should be shown.
     */
    void onError(final PlaybackErrorDialog errorType);
}
