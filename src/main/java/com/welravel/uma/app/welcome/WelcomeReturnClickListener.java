/*
 * Handles the return button on the invalid-subscription layout: hideInvalidSubscription hides that
 * group and shows the authentication screen again.
 */
package com.welravel.uma.app.welcome;

import android.view.View;
import android.view.ViewGroup;

final class WelcomeReturnClickListener implements View.OnClickListener {

    private final WelcomeActivity activity;

    private final ViewGroup group;

    WelcomeReturnClickListener(WelcomeActivity activity, ViewGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(final View v) {
        activity.hideInvalidSubscription(group);
    }
}
