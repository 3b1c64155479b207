/*
 * Reports app usage and video playback to the comScore analytics library. start configures the
 * global comScore instance from a ComscoreConfiguration and sets user labels. startSession creates
 * a fresh StreamSense and gives it session labels. Each notify method then refreshes the clip
 * labels built by labelBuilder and sends a StreamSense event at the given position. The
 * streamSense field is null until startSession runs, and startSession only creates it once start
 * has set active, so calls must go start, startSession, then the notify methods. The static
 * helpers build display titles such as "Show - Series 2 - Ep 5 Pilot".
 */
package com.welravel.uma.comscore;

import android.content.Context;
import android.text.TextUtils;

import com.welravel.uma.app.configuration.model.ComscoreConfiguration;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.comscore.analytics.comScore;
import com.comscore.streaming.StreamSense;
import com.comscore.streaming.StreamSenseEventType;
import com.comscore.utils.TransmissionMode;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.ottplayer.OttPlayerApi;

import java.util.HashMap;
import java.util.Locale;

/**
 * ComScore Manager
 */
public final class ComScoreManager {

    public static String TAG;

    /**
     * Event kinds passed to labelBuilder.buildEventLabels. Several share one StreamSense event
     * type: STOP, ENDED and COMPLETE all send END, and PLAY, RESUME and BUFFERING_END all send
     * PLAY, so only these labels tell them apart.
     */
    public enum PlaybackEvent {
        PLAY,
        PAUSE,
        RESUME,
        STOP,
        COMPLETE,
        ENDED,
        BUFFERING_START,
        BUFFERING_END
    }

    private ComscoreConfiguration config;
    /**
     * Replaced by each startSession call and null before the first one; every notify method
     * dereferences it.
     */
    private StreamSense streamSense;
    private ProfileManager profileManager;
    /**
     * Set by start and never cleared here. updateUserLabels and startSession do nothing while it
     * is false.
     */
    private boolean active;

    /**
     * Set in start; supplies every label map sent to comScore and StreamSense.
     */
    protected ComScoreLabelBuilder labelBuilder;

    /**
     * Does no setup; start supplies the collaborators and configuration.
     */
    public ComScoreManager() {

    }

    /**
     * Builds the title of the play item from the title and, when both are set, the series and episode.
     */
    public static String formatTitle(String title, int episode, String subtitle, int season) {
        // Stays null when the title is empty and the season or episode is not positive, so callers
        // can get null back.
        String titleToDisplay = null;

        if (!TextUtils.isEmpty(title)) {
            titleToDisplay = title;
        }


        // Both numbers must be positive. Title "Show", season 2, episode 5 and subtitle "Pilot"
        // give "Show - Series 2 - Ep 5 Pilot". An empty title gives "Series 2 - Ep 5 Pilot" with
        // no leading separator, because the prefix is "" plus "".
        if (season > 0 && episode > 0) {
            titleToDisplay = (titleToDisplay != null ? titleToDisplay : "") + (!TextUtils.isEmpty(title) ? " - " : "");
            String formattedSeason = formatSeries(season);
            String formattedEpisodeAndSubtitle = formatEpisode(episode, subtitle);

            titleToDisplay += String.format(Locale.ENGLISH, "%s - %s", formattedSeason, formattedEpisodeAndSubtitle);
        }

        return titleToDisplay;
    }

    /**
     * Returns "Series N" for a positive season and null for zero or below. Locale.ENGLISH keeps
     * the digits ASCII whatever the device locale.
     */
    public static String formatSeries(int season) {
        String formattedSeason = null;
        if (season > 0) {
            formattedSeason = String.format(Locale.ENGLISH, "Series %d", season);
        }

        return formattedSeason;
    }

    /**
     * Returns "Ep N subtitle" for a positive episode and null otherwise. A null or empty subtitle
     * becomes "", and trim then removes the trailing space, giving "Ep 5".
     */
    public static String formatEpisode(int episode, String subtitle) {
        String formattedEpisode = null;
        if (episode > 0) {
            if (TextUtils.isEmpty(subtitle)) {
                subtitle = "";
            }

            formattedEpisode = String.format(Locale.ENGLISH, "Ep %d %s", episode, subtitle).trim();
        }

        return formattedEpisode;
    }

    /**
     * Stores the collaborators that startSession and the notify methods read later, then
     * configures and starts the global comScore instance before sending the user labels.
     */
    public void start(Context context, ComScoreLabelBuilder labelBuilder, ComscoreConfiguration config, ProfileManager profileManager) {
        this.labelBuilder = labelBuilder;
        this.config = config;
        this.profileManager = profileManager;

        this.active = true;

        comScore.setAppContext(context);
        comScore.setAppName(config.appName);
        comScore.setPublisherSecret(config.publisherSecret);
        comScore.setCustomerC2(config.customerC2);
        comScore.setKeepAliveEnabled(config.keepAliveEnabled);
        // Mode strings are upper-cased in English to match TransmissionMode constant names, so
        // "default" becomes DEFAULT. A string matching no constant makes valueOf throw
        // IllegalArgumentException.
        TransmissionMode offlineMode = TransmissionMode.DEFAULT;
        if (config.offlineTransmissionMode != null) {
            offlineMode = TransmissionMode.valueOf(config.offlineTransmissionMode.toUpperCase(Locale.ENGLISH));
        }
        comScore.allowOfflineTransmission(offlineMode);
        // When its own config value is null, live transmission falls back to the offline mode, not
        // to DEFAULT.
        TransmissionMode liveMode = offlineMode;
        if (config.liveTransmissionMode != null) {
            liveMode = TransmissionMode.valueOf(config.liveTransmissionMode.toUpperCase(Locale.ENGLISH));
        }
        comScore.allowLiveTransmission(liveMode);
        comScore.start();
        // Runs after active is set; before that, updateUserLabels would skip.
        updateUserLabels();
    }

    /**
     * Copies the current profile and subscriber ids into global comScore labels. It runs from
     * start and before every sideload report, so the labels follow profile changes.
     */
    public void updateUserLabels() {
        if (active) {
            String userId = profileManager.getComscoreProfileId();
            String subId = profileManager.getSubscriberId();
            comScore.setLabel("sky_userid", userId);
            comScore.setLabel("sky_subid", subId);
            new StringBuilder("Update user details with obfuscated userId: ").append(userId).append(" subId: ").append(subId);
        }
    }

    /**
     * Begins a new measured stream. A fresh StreamSense replaces any earlier one, so labels from a
     * previous session are not carried over.
     */
    public void startSession(MediaItem playbackParameters, int playItemIndex, boolean isLocked) {
        if (active) {
            streamSense = new StreamSense();
            streamSense.reset();

            streamSense.setPixelURL(config.pixelUrl);

            // Session labels are merged with the configuration labels; putAll lets a configuration
            // label overwrite a session label with the same key.
            HashMap<String, String> params = labelBuilder.buildSessionLabels(playbackParameters, playItemIndex, isLocked, profileManager.getComscoreProfileId(), profileManager.getSubscriberId());
            profileManager.getComscoreProfileId();
            final HashMap<String, String> staticLabels = labelBuilder.buildConfigurationLabels(config);
            params.putAll(staticLabels);
            params.toString();
            streamSense.setLabels(params);
        }
    }

    /**
     * Does nothing unless both playerInfo and playbackParameters are non-null. Otherwise it sets
     * the playlist and clip labels and sets both clip length labels from the player's duration.
     */
    public void notifyPlaylistInitialized(UmaPlaybackParams playbackParameters, String newItemUrl, PlayerInfo playerInfo) {
        if (playerInfo != null && playbackParameters != null) {
            new StringBuilder("Notify playlist initialized with br ").append(playerInfo.getBitrate());
            // Here ns_st_br is the bitrate. notifyStreamStarted later sets it again from its
            // bitrate argument.
            streamSense.setLabel("ns_st_br", Integer.toString(playerInfo.getBitrate()));

            HashMap<String, String> pls = labelBuilder.buildPlaylistLabels(playbackParameters);
            streamSense.setPlaylist(pls);

            HashMap<String, String> cls = labelBuilder.buildClipLabels(playbackParameters, newItemUrl, playerInfo);
            streamSense.setClip(cls);
            // Runs after setClip so the length labels go onto the clip just set.
            setClipLength(playerInfo.getDuration());
        }
    }

    /**
     * Skipped when playbackParameters is null. Refreshes the clip's playback labels using
     * numSeconds as the total duration, then sends PLAY at bookmarkPoint.
     */
    public void notifyStreamStarted(UmaPlaybackParams playbackParameters, long bookmarkPoint, long numSeconds, int currentQualityIndex, int bitrate, OttPlayerApi ottPlayerApi) {
        if (playbackParameters != null) {
            new StringBuilder("Notify stream started with br ").append(bitrate).append(" and position ").append(bookmarkPoint);
            streamSense.setLabel("ns_st_br", Integer.toString(bitrate));
            HashMap<String, String> params = labelBuilder.buildPlaybackLabels(playbackParameters, numSeconds, currentQualityIndex, ottPlayerApi);
            streamSense.getClip().setLabels(params);

            // Notifies the start of the stream.
            final HashMap<String, String> eventLabels = labelBuilder.buildEventLabels(PlaybackEvent.PLAY, bookmarkPoint, null, true);
            streamSense.notify(StreamSenseEventType.PLAY, eventLabels, bookmarkPoint);
        }
    }

    /**
     * Labels the event RESUME but sends the same StreamSense PLAY type as a first play. The event
     * labels carry the video URL and a user-initiated flag of true.
     */
    public void notifyPlayResume(UmaPlaybackParams playbackParameters, String videoUrl, long streamPositionSeconds, long videoTotalDurationSeconds, int qualityIndex, OttPlayerApi ottPlayerApi) {
        new StringBuilder("Notify play/resume - ").append(videoUrl).append(" at  ").append(streamPositionSeconds);
        HashMap<String, String> params = labelBuilder.buildPlaybackLabels(playbackParameters, videoTotalDurationSeconds, qualityIndex, ottPlayerApi);
        streamSense.getClip().setLabels(params);
        final HashMap<String, String> eventLabels = labelBuilder.buildEventLabels(PlaybackEvent.RESUME, streamPositionSeconds, videoUrl, true);
        // Clip labels and the live clip length are updated before notify, so the event goes out
        // with current values.
        updateLiveClipLength(playbackParameters, streamPositionSeconds, videoTotalDurationSeconds);
        eventLabels.toString();
        streamSense.notify(StreamSenseEventType.PLAY, eventLabels, streamPositionSeconds);
    }

    /**
     * Same order as the resume path (clip labels, event labels, live length, notify) but sends
     * PAUSE.
     */
    public void notifyPause(UmaPlaybackParams playbackParameters, String videoUrl, long streamPositionSeconds, long videoTotalDurationSeconds, int qualityIndex, OttPlayerApi ottPlayerApi) {
        new StringBuilder("Notify stream pause - ").append(videoUrl).append(" at ").append(streamPositionSeconds);
        HashMap<String, String> params = labelBuilder.buildPlaybackLabels(playbackParameters, videoTotalDurationSeconds, qualityIndex, ottPlayerApi);
        streamSense.getClip().setLabels(params);
        final HashMap<String, String> eventLabels = labelBuilder.buildEventLabels(PlaybackEvent.PAUSE, streamPositionSeconds, videoUrl, true);
        updateLiveClipLength(playbackParameters, streamPositionSeconds, videoTotalDurationSeconds);
        streamSense.notify(StreamSenseEventType.PAUSE, eventLabels, streamPositionSeconds);
    }


    /**
     * Notifies the stop of the stream.
     */
    public void notifyStop(UmaPlaybackParams playbackParameters, long streamPositionSeconds, boolean isUserInitiated, long videoTotalDuration, int qualityIndex, OttPlayerApi ottPlayerApi) {

        HashMap<String, String> params = labelBuilder.buildPlaybackLabels(playbackParameters, videoTotalDuration, qualityIndex, ottPlayerApi);
        streamSense.getClip().setLabels(params);
        // isUserInitiated is passed through to the event labels, whereas the ENDED and COMPLETE
        // paths always pass false.
        final HashMap<String, String> eventLabels = labelBuilder.buildEventLabels(PlaybackEvent.STOP, streamPositionSeconds, null, isUserInitiated);
        updateLiveClipLength(playbackParameters, streamPositionSeconds, videoTotalDuration);
        streamSense.notify(StreamSenseEventType.END, eventLabels, streamPositionSeconds);
    }

    /**
     * Notifies the end of media playback.
     */
    public void notifyEnded(UmaPlaybackParams playbackParameters, int currentSeconds, long videoDurationSeconds, int qualityIndex, OttPlayerApi ottPlayerApi) {

        HashMap<String, String> params = labelBuilder.buildPlaybackLabels(playbackParameters, videoDurationSeconds, qualityIndex, ottPlayerApi);
        streamSense.getClip().setLabels(params);
        // currentSeconds is an int here and is widened to long for the event labels, the clip
        // length and notify.
        final HashMap<String, String> eventLabels = labelBuilder.buildEventLabels(PlaybackEvent.ENDED, currentSeconds, null, false);
        updateLiveClipLength(playbackParameters, currentSeconds, videoDurationSeconds);
        streamSense.notify(StreamSenseEventType.END, eventLabels, currentSeconds);
    }

    /**
     * Notifies the completion of the content.
     */
    public void notifyComplete(UmaPlaybackParams playbackParameters, long secondsWatched, long videoTotalDurationSeconds, int qualityIndex, OttPlayerApi ottPlayerApi) {

        HashMap<String, String> params = labelBuilder.buildPlaybackLabels(playbackParameters, videoTotalDurationSeconds, qualityIndex, ottPlayerApi);
        streamSense.getClip().setLabels(params);
        // The position sent with the event is secondsWatched, the same value added to the duration
        // for live clip length.
        final HashMap<String, String> eventLabels = labelBuilder.buildEventLabels(PlaybackEvent.COMPLETE, secondsWatched, null, false);
        updateLiveClipLength(playbackParameters, secondsWatched, videoTotalDurationSeconds);
        streamSense.notify(StreamSenseEventType.END, eventLabels, secondsWatched);
    }

    /**
     * Sends BUFFER; notifyBufferingEnd later sends PLAY to leave the buffering state.
     */
    public void notifyBufferingStart(UmaPlaybackParams playbackParameters, long secondsWatched, long videoTotalDurationSeconds, int qualityIndex, OttPlayerApi ottPlayerApi) {
        HashMap<String, String> params = labelBuilder.buildPlaybackLabels(playbackParameters, videoTotalDurationSeconds, qualityIndex, ottPlayerApi);
        streamSense.getClip().setLabels(params);
        final HashMap<String, String> eventLabels = labelBuilder.buildEventLabels(PlaybackEvent.BUFFERING_START, secondsWatched, null, false);
        updateLiveClipLength(playbackParameters, secondsWatched, videoTotalDurationSeconds);
        streamSense.notify(StreamSenseEventType.BUFFER, eventLabels, secondsWatched);
    }

    public void notifyBufferingEnd(UmaPlaybackParams playbackParameters, long secondsWatched, long videoTotalDurationSeconds, int qualityIndex, OttPlayerApi ottPlayerApi) {

        HashMap<String, String> params = labelBuilder.buildPlaybackLabels(playbackParameters, videoTotalDurationSeconds, qualityIndex, ottPlayerApi);
        streamSense.getClip().setLabels(params);
        final HashMap<String, String> eventLabels = labelBuilder.buildEventLabels(PlaybackEvent.BUFFERING_END, secondsWatched, null, false);
        updateLiveClipLength(playbackParameters, secondsWatched, videoTotalDurationSeconds);
        streamSense.notify(StreamSenseEventType.PLAY, eventLabels, secondsWatched);
    }

    /**
     * Refreshes user labels first, then sends the sideload or download fields through
     * comScore.hidden. A null params object still sends the call, with an empty label map.
     */
    public void reportSideload(ComScoreSideloadAndDownloadParams comScoreParams) {
        updateUserLabels();
        HashMap<String, String> params = new HashMap<>();
        if (null != comScoreParams) {
            params.put("name",comScoreParams.name);
            params.put("sky_ap_evid",comScoreParams.eventId);
            params.put("sky_ap_evcta",comScoreParams.eventCta);
            params.put("sky_st_ctsrc",comScoreParams.contentSource);
            params.put("sky_st_plci",comScoreParams.playerClientId);
            params.put("sky_st_uuid",comScoreParams.uuid);
            params.put("sky_st_plsk",comScoreParams.playerSkin);
            params.put("sky_st_plty",comScoreParams.playerType);
        }
        comScore.hidden(params);
    }

    // ====================================================
    // Utility methods
    // ====================================================

    private void setClipLength(int lengthInSeconds) {
        // The clip length label and ns_st_el always get the same value, in seconds.
        final String length = String.valueOf(lengthInSeconds);
        streamSense.getClip().setLabel("ns_st_cl", length);
        streamSense.getClip().setLabel("ns_st_el", length);
    }

    // For live streams the clip length is the sum of both values.
    private void updateLiveClipLength(UmaPlaybackParams playbackParameters, long elapsedSeconds, long videoDurationSeconds) {
        // Non-live streams and null parameters keep the clip length set in
        // notifyPlaylistInitialized.
        if (playbackParameters != null && playbackParameters.isLive()) {
            // For example, 120 elapsed plus 3600 duration gives 3720. The long sum is cast to int,
            // so totals above Integer.MAX_VALUE wrap.
            final int endPoint = (int) (elapsedSeconds + videoDurationSeconds);
            setClipLength(endPoint);
        }

    }


}
