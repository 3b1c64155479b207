/*
 * Produces comScore label maps in stages: configuration, session, playlist, clip, playback and
 * event. Each final build method only forwards its arguments to one overridable create method and
 * returns that method's map. This fixes the entry points while letting subclasses change the
 * contents. The pairs do not match by name: buildClipLabels calls createPlaylistLabels,
 * buildPlaylistLabels calls createPlaybackLabels, buildSessionLabels calls createMediaLabels and
 * buildPlaybackLabels calls createStreamLabels. calendarProvider and dateFormatter are kept for
 * subclasses; the base methods never read them.
 */
package com.welravel.uma.comscore;

import com.welravel.uma.app.configuration.model.ComscoreConfiguration;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.ottplayer.OttPlayerApi;

import java.util.HashMap;

/**
 * Builds the label maps that ComScoreManager hands to comScore. The build methods are what the
 * manager calls; each returns a new map from the matching create method, which subclasses
 * override to add their own labels. The base create methods give the standard labels only.
 */
public abstract class ComScoreLabelBuilder {
    protected final CalendarProvider calendarProvider;
    protected final DateFormatter dateFormatter;

    protected ComScoreLabelBuilder(CalendarProvider calendarProvider, DateFormatter dateFormatter) {
        this.calendarProvider = calendarProvider;
        this.dateFormatter = dateFormatter;
    }

    /**
     * Final, so a subclass can change the result only by overriding createConfigLabels.
     */
    public final HashMap<String, String> buildConfigurationLabels(ComscoreConfiguration config) {
        return createConfigLabels(config);
    }

    /**
     * playItemIndex reaches createMediaLabels as its current argument. The base version ignores
     * it, along with the login flag and both ids.
     */
    public final HashMap<String, String> buildSessionLabels(MediaItem mediaItem, int playItemIndex, boolean isLoggedIn,
                                                            String userId, String subscriberId) {
        return createMediaLabels(mediaItem, playItemIndex, isLoggedIn, userId, subscriberId);
    }

    public final HashMap<String, String> buildPlaylistLabels(UmaPlaybackParams playbackParams) {
        return createPlaybackLabels(playbackParams);
    }

    public final HashMap<String, String> buildClipLabels(UmaPlaybackParams playbackParams, String clipUrl,
                                                         PlayerInfo playerInfo) {
        // Returns the clip labels from createPlaylistLabels, not from createPlaybackLabels.
        return createPlaylistLabels(playbackParams, clipUrl, playerInfo);
    }

    public final HashMap<String, String> buildPlaybackLabels(UmaPlaybackParams playbackParams, long offset,
                                                             int currentClipIndex, OttPlayerApi ottPlayerApi) {
        return createStreamLabels(playbackParams, offset, currentClipIndex, ottPlayerApi);
    }

    public final HashMap<String, String> buildEventLabels(ComScoreManager.PlaybackEvent playbackEvent, long offset,
                                                          String uiLabel, boolean isUserInitiated) {
        return createEventLabels(playbackEvent, offset, uiLabel, isUserInitiated);
    }

    public HashMap<String, String> createConfigLabels(ComscoreConfiguration comscoreConfig) {
        // Each call builds a new map, so a subclass can call super and add keys without touching
        // maps returned earlier.
        HashMap<String, String> labels = new HashMap<>();
        labels.put("ns_site", comscoreConfig.nsSite);
        return labels;
    }

    public HashMap<String, String> createMediaLabels(MediaItem mediaItem, int current, boolean isLoggedIn,
                                                     String userId, String subscriberId) {
        HashMap<String, String> labels = new HashMap<>();
        // Only the player name and version are labelled here.
        labels.put("ns_st_mp", mediaItem.playerName);
        labels.put("ns_st_mv", mediaItem.playerVersion);
        return labels;
    }

    public HashMap<String, String> createPlaybackLabels(UmaPlaybackParams playbackParams) {
        HashMap<String, String> labels = new HashMap<>();
        // A null playbackParams gives an empty map.
        if (playbackParams != null) {
            labels.put("ns_st_pl", playbackParams.getPlaylistName());
        }
        return labels;
    }

    public HashMap<String, String> createEventLabels(ComScoreManager.PlaybackEvent playbackEvent, long offset,
                                                     String uiLabel, boolean isUserInitiated) {
        HashMap<String, String> labels = new HashMap<>();
        // The offset is written in decimal, so 125000 becomes "125000". The event, the UI label
        // and the user flag are left for subclasses to use.
        labels.put("ns_st_po", String.valueOf(offset));
        return labels;
    }

    /**
     * The clip labels: the content id and the URL of the clip.
     */
    public HashMap<String, String> createPlaylistLabels(UmaPlaybackParams playbackParams, String clipUrl,
                                                        PlayerInfo playerInfo) {
        HashMap<String, String> labels = new HashMap<>();
        labels.put("ns_st_ci", playbackParams.getContentId());
        labels.put("ns_st_cu", clipUrl);
        return labels;
    }

    public HashMap<String, String> createStreamLabels(UmaPlaybackParams playbackParams, long offset,
                                                      int currentClipIndex, OttPlayerApi ottPlayerApi) {
        // The base adds no stream labels, so an override supplies all of them.
        return new HashMap<>();
    }
}
