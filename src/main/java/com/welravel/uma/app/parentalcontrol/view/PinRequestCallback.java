/*
 * Outcome hooks for a rating request: cancel, dismiss, an entered PIN string, or a confirmed
 * rating string.
 */
package com.welravel.uma.app.parentalcontrol.view;

public interface PinRequestCallback {
    void onCancelled();

    void onPinEntered(String code);

    void onDismissed();

    void onConfirmed(String rating);
}
