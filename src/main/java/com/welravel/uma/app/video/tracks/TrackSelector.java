package com.welravel.uma.app.video.tracks;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.languages.TrackUtils;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.video.subtitles.StreamHolder;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.List;

/**
 * Picks one track, preferring the language of the track stored on the last play over the saved
 * setting.
 */
public abstract class TrackSelector<T> {

    private final Store<StreamInfo> trackStore;

    /**
     * Returns the desired track to use.
     *
     * @param tracks list of all tracks available.
     * @param persist if true the selected track is stored.
     * @return the desired track to use.
     */
    public final StreamInfo select(List<StreamInfo> tracks, boolean persist) {
        return select(tracks, false, persist);
    }

    /**
     * Returns the desired track to use.
     *
     * @param tracks list of all tracks available.
     * @param forceSaved if true the saved setting is used instead of the track from the last play.
     * @param persist if true the selected track is stored.
     * @return the desired track to use.
     */
    public final StreamInfo select(List<StreamInfo> tracks,
                                   boolean forceSaved, boolean persist) {
        // Stays DEFAULT_STREAM if no track label parses to the wanted value.
        StreamInfo selected = StreamHolder.DEFAULT_STREAM;

        StreamInfo trackOnLastPlay = this.trackStore.get();

        T newValue;
        // A stored DEFAULT_STREAM means no track was chosen on the last play, so the saved setting
        // is used.
        if (!forceSaved && !StreamHolder.DEFAULT_STREAM.equals(trackOnLastPlay)) {
            // Reuse the setting of the track chosen on the last play.
            newValue = parseSetting((trackOnLastPlay.label));

        } else {
            // Use the saved setting.
            newValue = getSavedSetting();
        }

        // NONE skips the search and selects NONE_TRACK, even if a track's label would parse to
        // NONE.
        if (! SubtitleLanguage.NONE.equals(newValue) ) {
            for (StreamInfo v : tracks) {
                // Takes the first match in list order, so with duplicate languages the earlier
                // track wins.
                if(newValue.equals(parseSetting(v.label))){
                    selected = v;
                    break;
                }
            }
        } else {
            selected = TrackUtils.NONE_TRACK;
        }

        // Whatever was selected is stored, including DEFAULT_STREAM and NONE_TRACK, and that
        // affects the next play.
        if (persist) {
            this.trackStore.set(selected);
        }

        return selected;
    }

    public abstract T getSavedSetting();

    public abstract T parseSetting(String value);

    public TrackSelector(Store<StreamInfo> trackStore) {
        this.trackStore = trackStore;
    }
}
