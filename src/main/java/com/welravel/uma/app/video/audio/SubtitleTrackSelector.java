package com.welravel.uma.app.video.audio;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.video.tracks.TrackSelector;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

/**
 * Picks a track by comparing parsed labels against the saved audio language setting.
 */
public final class SubtitleTrackSelector extends TrackSelector {

    private final LanguageSettings settings;

    @Override
    public final Object getSavedSetting() {
        // Reads the audio language, not a subtitle one, as the saved setting to match against.
        return this.settings.getAudio();
    }

    @Override
    public final Object parseSetting(String setting) {
        // Turns a track label into a Language so it can be compared with the saved setting.
        return Language.parse(setting);
    }

    /**
     * Constructor.
     *
     * @param trackStore the store holding the track used on the last play.
     * @param settings the language settings providing the saved audio language.
     */
    public SubtitleTrackSelector(Store<StreamInfo> trackStore, LanguageSettings settings) {
        super(trackStore);
        this.settings = settings;
    }
}
