package com.welravel.uma.app.tvguide.grid;

/**
 * Callbacks specific to a {@link ProgrammeStripFragment}
 */
public interface StripCallbacks {

    /**
     * Raised to the host when the strip's content changes.
     */
    void onStripUpdated();

}
