/*
 * Checks which audio stream SubtitleTrackSelector picks from a list. The Store is kept in memory
 * in the lastPlay field, and the LanguageSettings always name German as the saved audio language.
 * The selector can read the store, fall back to the saved language and write its pick back, and
 * each case below shows how the boolean arguments change the outcome.
 */
package com.welravel.uma.app.video.tracks;

import static org.junit.Assert.assertSame;

import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.video.audio.SubtitleTrackSelector;
import com.welravel.uma.app.video.subtitles.StreamHolder;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Choosing the audio track when playback starts: the language of the last play wins over the
 * saved language, and the choice is remembered for the next play.
 */
public class TrackSelectorTest {

    /**
     * Starts as DEFAULT_STREAM, so the first select has no earlier play to match and the saved
     * language decides.
     */
    private StreamInfo lastPlay = StreamHolder.DEFAULT_STREAM;
    /**
     * Reads and writes lastPlay, so the test can both preset the last play and see what the
     * selector saved.
     */
    private final Store<StreamInfo> store = new Store<StreamInfo>() {
        @Override
        public StreamInfo get() {
            return lastPlay;
        }

        @Override
        public void set(StreamInfo data) {
            lastPlay = data;
        }
    };
    /**
     * The saved audio is German, which the "ger" stream matches. The subtitle getters return NONE
     * or empty lists, and both setters discard their input.
     */
    private final LanguageSettings settings = new LanguageSettings() {
        @Override
        public List<SubtitleLanguage> getSubtitleOptions() {
            return Collections.emptyList();
        }

        @Override
        public SubtitleLanguage getSubtitle() {
            return SubtitleLanguage.NONE;
        }

        @Override
        public void setSubtitle(SubtitleLanguage subtitle) {
        }

        @Override
        public List<Language> getAudioOptions() {
            return Collections.emptyList();
        }

        @Override
        public Language getAudio() {
            return Language.GERMAN;
        }

        @Override
        public void setAudio(Language audio) {
        }
    };

    @Test
    public void lastPlayWinsOverSavedLanguageAndChoiceIsRemembered() {
        StreamInfo english = new StreamInfo(0, "a0", "eng", true);
        StreamInfo german = new StreamInfo(1, "a1", "ger", false);
        List<StreamInfo> tracks = Arrays.asList(english, german);
        SubtitleTrackSelector selector = new SubtitleTrackSelector(store, settings);

        // With no earlier play, the saved German language decides, and the pick is then written to
        // the store.
        assertSame(german, selector.select(tracks, true));
        assertSame(german, lastPlay);

        lastPlay = english;
        // Once the store names English, the two-argument call with false returns English.
        assertSame(english, selector.select(tracks, false));
        // The three-argument call with true and false returns German even though the store still
        // holds English.
        assertSame(german, selector.select(tracks, true, false));
        // With German absent from the list, the same call returns DEFAULT_STREAM rather than the
        // English stream that is there.
        assertSame(StreamHolder.DEFAULT_STREAM, selector.select(Collections.singletonList(english), true, false));
    }
}
