/*
 * Forwards each audio option chosen in an OptionAdapter to the popup. audioListener is looked up
 * at the moment of selection, so a listener set or replaced after construction is the one used.
 */
package com.welravel.uma.app.video.controls;

import com.welravel.uma.app.settings.adapters.OptionAdapter;
import com.welravel.uma.app.settings.model2.Option;

/**
 * Passes audio option selections from the adapter to the popup's audio listener.
 */
public final class AudioOptionListener implements OptionAdapter.OptionSelectionListener {

    /**
     * Only a reference is kept; the popup's listener is read on each call.
     */
    final AudioAndSubtitlesPopup popup;

    public AudioOptionListener(AudioAndSubtitlesPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onOptionSelected(Option section) {
        // Throws if no audio listener has been set on the popup.
        this.popup.audioListener.onOptionSelected(section);
    }
}
