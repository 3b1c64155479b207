/*
 * Player UI add-on that collects the player's audio and subtitle tracks, picks one of each,
 * applies them to the player and hands display items to a listener. isLinearStream drives this
 * flow and relies on the public fields playerControls and currentParams being set beforehand. It
 * refills both option lists through the selectors, then resolves each choice in two passes: a
 * first select call, then a second call as the fallback. When an event reports a present change,
 * onEventData resets both saved preferences to DEFAULT_STREAM and runs the selection again. Manual
 * selections are persisted only while the player is playing.
 */
package com.welravel.uma.app.video;

import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.common.mapping.ListMapper;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.TrackUtils;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.video.audio.SubtitleTrackSelector;
import com.welravel.uma.app.video.subtitles.StreamEnabledChecker;
import com.welravel.uma.app.video.subtitles.StreamHolder;
import com.welravel.uma.app.video.subtitles.StreamLookup;
import com.welravel.uma.app.video.subtitles.SubtitleSelectionListener;
import com.welravel.uma.app.video.subtitles.SubtitleSetting;
import com.welravel.uma.app.video.tracks.TrackListSelector;
import com.sky.playerframework.player.addons.controls.PlayerUiImpl;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

import java.util.ArrayList;
import java.util.List;

public final class AudioSubtitlePresenter extends PlayerUiImpl {

    /**
     * Both lists are refilled in place, so the final references never change. isLinearStream maps
     * their current contents to display items even when no selection ran.
     */
    public final List<StreamInfo> audioOptions = new ArrayList<>();
    public final List<StreamInfo> subtitleOptions = new ArrayList<>();
    /**
     * When true, updateVisibility reports the settings as visible whatever the item-type check
     * returns.
     */
    private boolean alwaysShowSettings;
    public SubtitleSelectionListener listener;

    /**
     * Every track, play and pause call goes through this player, so it must be set before
     * isLinearStream or any select method runs, or a NullPointerException follows.
     */
    @Deprecated
    public PlayerInterface playerControls;
    /**
     * isLinearStream selects tracks only when these params are non-null and have a linear OTT item
     * type; otherwise it just republishes the current lists.
     */
    @Deprecated
    public PlaybackParams currentParams;

    private final Store<StreamInfo> preferenceStore;
    public final TrackListSelector audioSelector;
    public final SubtitleSetting audioOptionsSelector;
    private final StreamLookup preferenceResolver;
    private final ListMapper<StreamInfo, Option> audioMapper;
    private final Store<StreamInfo> savedSubtitleStore;
    private final Store<StreamInfo> audioPreferenceSaver;
    private final Store<StreamInfo> subtitlePreferenceSaver;
    public final TrackListSelector subtitleSelector;
    public final SubtitleTrackSelector audioLanguageSelector;
    private final ListMapper<StreamInfo, Option> subtitleMapper;
    public final LanguageSettings preferenceSetter;
    private final SubtitlesConfiguration configuration;
    /**
     * Shared listener whose callbacks do nothing; it can be assigned to listener so
     * updateVisibility and isLinearStream have a non-null target.
     */
    public static final SubtitleSelectionListener NO_OP_LISTENER = new NoOpSettingsListener();

    /**
     * Set to TrackUtils.DEFAULT_TRACK the first time the subtitle fallback finds nothing, then
     * reused on later passes.
     */
    public StreamInfo defaultPreference;
    public final BookmarkRepository bookmarkRepository;

    public AudioSubtitlePresenter(Store<StreamInfo> preferenceStore,
                                  TrackListSelector audioSelector,
                                  SubtitleSetting audioOptionsSelector,
                                  StreamLookup preferenceResolver,
                                  ListMapper<StreamInfo, Option> audioMapper,
                                  Store<StreamInfo> savedSubtitleStore,
                                  TrackListSelector subtitleSelector,
                                  SubtitleTrackSelector audioLanguageSelector,
                                  ListMapper<StreamInfo, Option> subtitleMapper,
                                  LanguageSettings preferenceSetter,
                                  SubtitlesConfiguration configuration,
                                  Store<StreamInfo> subtitlePreferenceSaver,
                                  boolean alwaysShowSettings,
                                  Store<StreamInfo> audioPreferenceSaver,
                                  BookmarkRepository bookmarkRepository) {
        this.preferenceStore = preferenceStore;
        this.audioSelector = audioSelector;
        this.audioOptionsSelector = audioOptionsSelector;
        this.preferenceResolver = preferenceResolver;
        this.audioMapper = audioMapper;
        this.savedSubtitleStore = savedSubtitleStore;
        this.subtitleSelector = subtitleSelector;
        this.audioLanguageSelector = audioLanguageSelector;
        this.subtitleMapper = subtitleMapper;
        this.preferenceSetter = preferenceSetter;
        this.configuration = configuration;
        this.subtitlePreferenceSaver = subtitlePreferenceSaver;
        this.audioPreferenceSaver = audioPreferenceSaver;
        this.bookmarkRepository = bookmarkRepository;
        this.alwaysShowSettings = alwaysShowSettings;
    }

    /**
     * For example, if the configuration check returns false but alwaysShowSettings is true, the
     * listener receives true; the listener must be non-null.
     */
    public void updateVisibility(PlaybackParams params) {
        boolean visible = isSettingsAvailable(params);
        visible = visible || alwaysShowSettings;
        listener.onSubtitleEnabledChanged(visible);
    }

    /**
     * The result depends only on params' item type and the subtitles configuration, passed to
     * StreamEnabledChecker.
     */
    public boolean isSettingsAvailable(PlaybackParams params) {
        return StreamEnabledChecker.isStreamEnabled(configuration, params.getItemType());
    }

    @Override
    public void onEventData(EventData eventData) {
        // The superclass handles the event first; a null eventData stops here without touching
        // preferences.
        super.onEventData(eventData);
        if (eventData != null && eventData.isPresentChanged()) {
            // Reset track preferences on restart
            subtitlePreferenceSaver.set(StreamHolder.DEFAULT_STREAM);
            audioPreferenceSaver.set(StreamHolder.DEFAULT_STREAM);

            // Re-apply the track preferences
            isLinearStream();
        }
    }

    public void isLinearStream() {
        // The checks run in order: null params, null item type, then linear OTT. If any fails, the
        // lists stay as they are and are only mapped and sent again.
        if (currentParams != null && currentParams.getItemType() != null && currentParams.getItemType().isLinearOtt()) {
            setAudioOptions(audioSelector.selectTracks(playerControls));
            setSubtitleOptions(subtitleSelector.selectTracks(playerControls));

            // This is the first pass with the second argument false. A DEFAULT_STREAM result
            // counts as no match and triggers the second pass with true below.
            StreamInfo audioPreference = audioOptionsSelector.select(audioOptions, false, false);

            StreamInfo subtitlePreference = audioLanguageSelector.select(subtitleOptions, false, false);
            TrackUtils.logTracks(subtitleOptions);

            // Determine audio preference
            if (StreamHolder.DEFAULT_STREAM.equals(audioPreference)) {
                // This is the second pass. If it still yields DEFAULT_STREAM, the audio choice
                // becomes NONE_TRACK, and the result is saved through subtitlePreferenceSaver.
                audioPreference = audioOptionsSelector.select(audioOptions, true, false);
                if (StreamHolder.DEFAULT_STREAM.equals(audioPreference)) {
                    audioPreference = TrackUtils.NONE_TRACK;
                }

                subtitlePreferenceSaver.set(audioPreference);
            }
            // NONE_TRACK goes through applyTrack, which pauses the player; any other track goes
            // through selectAudioTrack, which calls play. Both pass false, so preferenceStore is
            // left unchanged.
            if (TrackUtils.NONE_TRACK.equals(audioPreference)) {
                applyTrack(audioPreference, false);
            } else {
                selectAudioTrack(audioPreference, false);
            }

            // Determine subtitle preference
            if (StreamHolder.DEFAULT_STREAM.equals(subtitlePreference)) {
                // This is the same two-pass fallback. When nothing matches, defaultPreference is
                // used, and the result is saved through audioPreferenceSaver.
                subtitlePreference = audioLanguageSelector.select(subtitleOptions, true, false);
                if (StreamHolder.DEFAULT_STREAM.equals(subtitlePreference)) {
                    if (defaultPreference == null) {
                        defaultPreference = TrackUtils.DEFAULT_TRACK;
                    }
                    subtitlePreference = defaultPreference;
                }

                audioPreferenceSaver.set(subtitlePreference);
            }
            new StringBuilder("Audio event preference: ").append(subtitlePreference.label);
            // Passing false here leaves savedSubtitleStore untouched during automatic selection.
            selectSubtitleTrack(subtitlePreference, false);
        }

        // Map to user friendly items
        final List<Option> audioItems = audioMapper.map(audioOptions);
        // Mapping runs whether or not the guard above passed, so the listener always receives both
        // lists.
        final List<Option> subtitleItems = subtitleMapper.map(subtitleOptions);
        listener.onSubtitlesChanged(audioItems, subtitleItems);
    }

    /**
     * A selection is stored in preferenceStore only when manualChange is true and the player is
     * currently playing.
     */
    public void selectAudioTrack(StreamInfo selected, boolean manualChange) {
        // Exclude adding for default selections, when we are initialising state
        if (manualChange && updatePlayButton()) {
            preferenceStore.set(selected);
        }

        // Playback starts before the selected index is forwarded through setTrackIndex.
        playerControls.play();
        setTrackIndex(selected);
    }

    public void selectSubtitleTrack(StreamInfo selected, boolean manualChange) {
        if (manualChange && updatePlayButton()) {
            savedSubtitleStore.set(selected);
        }

        // An index below zero is not sent to the player; only the store update above can apply.
        if (selected.index >= 0) {
            playerControls.setAudioTrack(selected.index);
        }
    }

    /**
     * Passes manualChange true, so NONE_TRACK is stored in preferenceStore if the player is
     * playing, and then the player pauses.
     */
    public void resetPlaybackState() {
        applyTrack(TrackUtils.NONE_TRACK, true);
    }

    public void applyTrack(StreamInfo selected, boolean manualChange) {
        // Exclude adding for default selections, when we are initialising state
        if (manualChange && updatePlayButton()) {
            preferenceStore.set(selected);
        }

        playerControls.pause();
        setTrackIndex(selected);
    }

    /**
     * Shared by selectAudioTrack and applyTrack; a negative index skips the player call.
     */
    private void setTrackIndex(StreamInfo selected) {
        if (selected.index >= 0) {
            playerControls.setSubtitleTrack(selected.index);
        }
    }

    public void setAudioOptions(List<StreamInfo> audioOptions) {
        // The argument must not be this field itself, because clear would empty it before addAll
        // copies from it.
        this.audioOptions.clear();
        this.audioOptions.addAll(audioOptions);
    }

    public void setSubtitleOptions(List<StreamInfo> subtitleOptions) {
        this.subtitleOptions.clear();
        this.subtitleOptions.addAll(subtitleOptions);
    }

    /**
     * The player's playing state decides whether manual selections are persisted.
     */
    public boolean updatePlayButton() {
        return playerControls.isPlaying();
    }

    /**
     * Stateless, so the single NO_OP_LISTENER instance can be shared.
     */
    private static final class NoOpSettingsListener implements SubtitleSelectionListener {

        @Override
        public void onSubtitlesChanged(List<Option> audioItems, List<Option> subtitleItems) {
            // No-op
        }

        @Override
        public void onSubtitleEnabledChanged(boolean enabled) {
            // No-op
        }
    }
}
