/*
 * Forwards each option picked in an OptionAdapter to the given holder's updateListener, so that a
 * tap in the autoplay list reaches the presenter behind it.
 */
package com.welravel.uma.app.settings.languages;

import com.welravel.uma.app.settings.adapters.OptionAdapter;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.preferences.presenter.ValueHolder;

final class TrackSelectionHandler implements OptionAdapter.OptionSelectionListener {

    private final ValueHolder presenter;

    TrackSelectionHandler(final ValueHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOptionSelected(final Option option) {
        // The option is handed over unchanged and nothing else is updated here.
        presenter.updateListener.accept(option);
    }

}
