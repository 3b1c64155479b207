/*
 * Reports a rating string when it is set and when it is cleared.
 */
package com.welravel.uma.app.parentalcontrol.view;

public interface RatingCallback {
    void onRatingSet(String rating);

    void onRatingCleared(String rating);
}
