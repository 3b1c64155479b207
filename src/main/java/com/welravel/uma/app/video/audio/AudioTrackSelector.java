/*
 * Sorts audio tracks for TrackListSelector by copying each input track with its language
 * normalised, putting in the single ON_TRACK when the input is empty, and ordering the result by
 * the SubtitleLanguage ordinal of each label.
 */
package com.welravel.uma.app.video.audio;

import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.TrackUtils;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.video.tracks.TrackListSelector;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.ArrayList;
import java.util.List;

public final class AudioTrackSelector extends TrackListSelector.TrackSorter<Language> {

    public AudioTrackSelector(LanguageSettings settings) {
        super(settings);
    }

    @Override
    public final List<StreamInfo> apply(List<StreamInfo> input) {
        List<StreamInfo> sortedTracks = new ArrayList<>();

        copyTracks(input, sortedTracks);

        // If no tracks are available, then assign the 'on' track.
        if (sortedTracks.isEmpty()) {
            sortedTracks.add(TrackUtils.ON_TRACK);
        }

        // sortTracks orders a fresh copy, so the list built here is never reordered in place.
        return sortTracks(sortedTracks);
    }
}
