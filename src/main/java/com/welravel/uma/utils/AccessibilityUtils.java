/*
 * Sets or clears a view's content description from a string resource and marks the view as
 * important for accessibility.
 */
package com.welravel.uma.utils;

import android.content.Context;
import android.view.View;

public final class AccessibilityUtils {

    /*
     * A string id of -1 clears the content description.
     */
    public static void setContentDescription(
        final Context context, int stringID, View viewTarget) {
        if (stringID != -1) {
            viewTarget.setContentDescription(context.getString(stringID));
        } else {
            viewTarget.setContentDescription(null);
        }
        // Runs in both branches, so a view with a cleared description stays exposed to
        // accessibility services.
        viewTarget.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
}
