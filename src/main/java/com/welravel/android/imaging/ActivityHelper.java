/*
 * Casts the activity's application to PhotosApplication and returns its tablet flag, so callers
 * need only an Activity.
 */
package com.welravel.android.imaging;

import android.app.Activity;

import com.welravel.android.app.PhotosApplication;

public final class ActivityHelper {

    public static boolean isTablet(Activity activity) {
        return ((PhotosApplication) activity.getApplication()).isTablet();
    }
}
