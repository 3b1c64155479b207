/*
 * Writes the chosen autoplay option into AutoplayEnabledHolder as a boolean.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.skyq.R;
import com.welravel.uma.app.settings.languages.input.AutoplayEnabledHolder;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.preferences.presenter.ValueHolder;

final class AutoplayOptInListener implements ValueHolder.UpdateListener {
    private final AutoplayEnabledHolder toggle;

    AutoplayOptInListener(AutoplayEnabledHolder toggle) {
        this.toggle = toggle;
    }

    @Override
    public void accept(Object prefViewModel) {
        // A non-Option argument throws ClassCastException at the cast; null passes the cast and
        // reaches the check below.
        Option preferenceViewModel = (Option) prefViewModel;

        if (preferenceViewModel == null) {
            throw new IllegalArgumentException("preferenceViewModel cannot be null");
        }

        // Only a position equal to the opt-in-on string resource id yields true; every other
        // option stores false.
        toggle.enabled.set(preferenceViewModel.position == R.string.preferences_autoplay_optin_on);
    }
}
