/*
 * Registers a RestrictionListener and a RatingCallback, starts a rating request that is answered
 * through a PinRequestCallback, and checks a PIN string with a boolean result.
 */
package com.welravel.uma.app.parentalcontrol.view;

public interface PinValidator {
    void setListener(RestrictionListener listener);

    void setCallback(RatingCallback callback);

    void requestRating(String rating, PinRequestCallback callbacks);

    boolean checkPin(String value);
}
