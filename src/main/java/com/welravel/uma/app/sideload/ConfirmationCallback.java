package com.welravel.uma.app.sideload;

/**
 * Callback for when a sideload operation has been confirmed (e.g. by user login).
 */
public interface ConfirmationCallback {

    /**
     * Sideload operation has been confirmed.
     */
    void onConfirmed();
}
