package com.welravel.uma.app.video.tracks;

import com.welravel.uma.app.common.transform.Transform;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.TrackUtils;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads one kind of track from the player and hands the list to the sorter.
 */
public abstract class TrackListSelector<T> {

    private final Transform<List<StreamInfo>> sorter;

    public abstract List<StreamInfo> getTracks(PlayerInterface player);

    /**
     * Returns the player's tracks of this type, passed through the sorter.
     *
     * @param player the player to read the tracks from.
     * @return list of available tracks for this object.
     */
    public final List<StreamInfo> selectTracks(PlayerInterface player) {
        List<StreamInfo> input = getTracks(player);

        // The sorter decides the result, including what comes back for an empty list.
        return sorter.apply(input);
    }

    /**
     * Constructor.
     *
     * @param sorter the sorter supplied by the implementation class.
     */
    public TrackListSelector(Transform<List<StreamInfo>> sorter) {
        this.sorter = sorter;
    }

    /**
     * Base for transforms that sort a list of tracks by language.
     *
     * @param <T> the type of the sorter - audio or subtitle.
     */
    public abstract static class TrackSorter<T> implements Transform<List<StreamInfo>> {

        protected final LanguageSettings settings;

        /**
         * Sorts streams by language.
         *
         * @param tracks to sort.
         * @return sorted list of streams.
         */
        protected static List<StreamInfo> sortTracks(List<StreamInfo> tracks) {
            // Sorts a copy, so the caller's list is never reordered.
            List<StreamInfo> sortedTracks = new ArrayList<>(tracks);
            // Collections.sort is stable, but ties here are not kept in order.
            Collections.sort(sortedTracks, new Comparator<StreamInfo>() {
                @Override
                public final int compare(StreamInfo lhs, StreamInfo rhs) {
                    // Order subtitle tracks so that they appear in the order defined in SubtitleLanguage enum.
                    return SubtitleLanguage.parse(lhs.label)
                            .ordinal() < SubtitleLanguage.parse(rhs.label)
                            .ordinal() ? -1 : 1;
                }
            });
            return sortedTracks;
        }

        /**
         * Copies tracks over from input to the output list, normalising the language of each track.
         *
         * @param input of StreamInfo objects to copy from that may need their language normalising.
         * @param sortedTracks output list of StreamInfo objects to copy into.
         */
        protected static void copyTracks(List<StreamInfo> input, List<StreamInfo> sortedTracks) {
            // Adds to the end of the output list and keeps the input order.
            for (StreamInfo track : input) {
                sortedTracks.add(TrackUtils.withNormalizedLanguage(track));
            }
        }

        @Override
        public abstract List<StreamInfo> apply(List<StreamInfo> streamInfo);

        /**
         * Constructor for this implementation that accepts the settings object for use with the
         * implementation classes.
         * @param settings LanguageSettings available from the settings object.
         */
        public TrackSorter(LanguageSettings settings) {
            this.settings = settings;
        }
    }
}
