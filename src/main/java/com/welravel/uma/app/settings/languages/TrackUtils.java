/*
 * Static helpers for player StreamInfo tracks: fixed marker tracks, three-letter language
 * normalisation, an index check and per-item formatting of tracks and options.
 */
package com.welravel.uma.app.settings.languages;

import com.welravel.uma.app.settings.model2.Option;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.List;
import java.util.Locale;

/**
 * Helpers for normalising, filtering and logging player stream tracks
 */
public final class TrackUtils {
    /**
     * Built in the argument order withNormalizedLanguage also uses: index, id, label, default
     * flag.
     */
    public static final StreamInfo NONE_TRACK = new StreamInfo(-1, "NONE", "non", false);
    public static final StreamInfo DEFAULT_TRACK = new StreamInfo(-2, "Default", "DEF", true);
    public static final StreamInfo ON_TRACK = new StreamInfo(-14, "", "ON", true);
    public static final StreamInfo EMPTY_TRACK = new StreamInfo(0, "", "", true);
    public static final StreamInfo OFF_TRACK = new StreamInfo(-15, "", "OFF", false);
    // Tracks whose normalised language is 'ori' get the 'Original' title
    public static StreamInfo withNormalizedLanguage(final StreamInfo streamInfo) {
        // Index and default flag are copied unchanged. For example, label "und" with id "Track 2"
        // becomes label "ori" and id "Original", while label "english" keeps its id and becomes
        // "eng".
        final String label = normalizeLanguage(streamInfo.label);
        final String name = streamInfo.id;
        return new StreamInfo(streamInfo.index,
                "ori".equalsIgnoreCase(label) ? "Original" : name, label, streamInfo.isDefault);
    }

    /**
     * Examples: null gives "", " de " gives "de", "english" gives "eng", and "UND" gives "ori"
     * because the check ignores case.
     */
    public static String normalizeLanguage(final String label) {
        // 'und' is mapped to 'ori', the result is cut to three characters
        final String normalized = label == null ? "" : label.trim();
        final String prefix = "und".equalsIgnoreCase(label) ? "ori" : normalized;
        final int SHORT_NAME_LIMIT = 3;
        return SHORT_NAME_LIMIT < prefix.length() ? prefix.substring(0, SHORT_NAME_LIMIT) : prefix;
    }


    /**
     * Returns false only for index 2 or 3. Every other value counts as regular, including
     * negatives such as NONE_TRACK's -1.
     */
    public static boolean isRegularTrack(final int index) {
        return !(2 == index) && !(3 == index);
    }

    public static void logTracks(final List<StreamInfo> tracks) {
        for (final StreamInfo track : tracks) {
            String.format(Locale.US, "Id: %s, Name: %s, Language: %s, Selected?: %s", track.index, track.id, track.label, track.isDefault);
        }
    }

    public static void logTrackOptions(final List<Option> options) {
        for (final Option option : options) {
            String.format(Locale.US, "Id: %s, Name: %s, Selected?: %s", option.position, option.label, option.selected);
        }
    }
}
