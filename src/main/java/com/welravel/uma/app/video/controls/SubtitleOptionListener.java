/*
 * Forwards each subtitle option chosen in an OptionAdapter to the popup. subtitleListener is
 * looked up at the moment of selection, so a listener set or replaced after construction is the
 * one used.
 */
package com.welravel.uma.app.video.controls;

import com.welravel.uma.app.settings.adapters.OptionAdapter;
import com.welravel.uma.app.settings.model2.Option;

/**
 * Passes subtitle option selections from the adapter to the popup's subtitle listener.
 */
public final class SubtitleOptionListener implements OptionAdapter.OptionSelectionListener {

    /**
     * Only a reference is kept; the popup's listener is read on each call.
     */
    final AudioAndSubtitlesPopup popup;

    public SubtitleOptionListener(AudioAndSubtitlesPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onOptionSelected(Option section) {
        // Throws if no subtitle listener has been set on the popup.
        popup.subtitleListener.onOptionSelected(section);
    }
}
