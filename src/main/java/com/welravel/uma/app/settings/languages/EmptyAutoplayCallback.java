/*
 * Autoplay listener with no behaviour, used as a singleton; every selected option group is passed
 * to PreferencesFragment.doNothing and otherwise ignored.
 */
package com.welravel.uma.app.settings.languages;

import com.welravel.uma.app.settings.model2.OptionGroup;

/**
 * Empty call back for Autoplay options.
 */

final class EmptyAutoplayCallback implements OnOptionSelectedListener {

    static final OnOptionSelectedListener INSTANCE = new EmptyAutoplayCallback();

    private EmptyAutoplayCallback() {}
    @Override
    public void onOptionSelected(final OptionGroup optionGroup) {
        PreferencesFragment.doNothing();
    }
}
