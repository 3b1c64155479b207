/*
 * Holds four flags that are fixed at construction and never change afterwards, so a change in
 * configuration needs a new instance.
 */
package com.welravel.uma.app.settings.languages;

/**
 * Which sections of the preferences screen the configuration and build switch on.
 */
public final class PreferencesPresenter {

    public final boolean subtitlesEnabled;
    public final boolean audioEnabled;
    public final boolean autoplayOptionEnabled;
    public final boolean territorySelectionEnabled;

    /**
     * The arguments follow the field order. All four are booleans, so swapped arguments still
     * compile.
     */
    public PreferencesPresenter(final boolean subtitlesEnabled, final boolean audioEnabled,
            final boolean autoplayOptionEnabled, final boolean territorySelectionEnabled) {
        this.subtitlesEnabled = subtitlesEnabled;
        this.audioEnabled = audioEnabled;
        this.autoplayOptionEnabled = autoplayOptionEnabled;
        this.territorySelectionEnabled = territorySelectionEnabled;
    }
}
