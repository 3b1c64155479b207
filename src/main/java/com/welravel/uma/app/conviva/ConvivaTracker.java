/*
 * Forwards player callbacks and content details to a Conviva tracking client. The constructor
 * initialises that client only when a user id is present, and that sets sessionCreated.
 * attachOttPlayer stores the player and registers this listener on it, and attachPlayer then sends
 * content metadata and custom tags once and marks the session active. onParamsChanged works out
 * whether playback moved between adverts and main content, then reports an advert start or
 * attaches the player for content. Error callbacks are forwarded only while content is not playing
 * and no advert is active. endSession clears the flags so the next attachPlayer sends fresh
 * metadata.
 */
package com.welravel.uma.app.conviva;

import android.content.Context;
import android.os.Build;

import com.welravel.uma.utils.Strings;
import com.conviva.api.Client;
import com.sky.playerframework.player.addons.analytics.conviva.ConvivaClientBase;
import com.sky.playerframework.player.addons.analytics.conviva.ConvivaAnalyticsData;
import com.sky.playerframework.player.addons.analytics.conviva.ConvivaClientData;
import com.sky.playerframework.player.coreplayer.DefaultPlayerListener;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.ottplayer.OttPlayerApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Reports player events and content metadata to Conviva.
 */
public class ConvivaTracker extends DefaultPlayerListener {

    private static final String TAG = ConvivaTracker.class.getSimpleName();
    /**
     * Wrapped client that every report in this class goes through; it is initialised in the
     * constructor only when a user id exists.
     */
    public final com.sky.playerframework.player.addons.analytics.conviva.ConvivaTracker convivaClient;
    private final String initialConnection;
    /**
     * This class only ever sets this to true, so after the first reported advert start no further
     * advert starts are reported unless other code clears it.
     */
    public boolean adStarted;
    private String assetId;
    /**
     * True only when the constructor initialised the client; reportBitrate, attachPlayer,
     * endSession, reportSeek and pauseReporting do nothing without it.
     */
    private boolean sessionCreated;
    /**
     * Latest PlayerInfo from onPlayerInfo, read by attachPlayer for the duration; it starts as a
     * DefaultPlayerInfo so that read never hits null.
     */
    private PlayerInfo position;
    public OttPlayerApi player;
    /**
     * Set when attachPlayer sends metadata, cleared by endSession or a failed attachPlayer.
     */
    private boolean sessionActive;
    /**
     * True once startContent has attached the player; cleared when an advert start is reported and
     * by endSession.
     */
    private boolean contentPlaying;

    public ConvivaTracker(final Context context,
                          final com.sky.playerframework.player.addons.analytics.conviva.ConvivaTracker convivaTracker,
                          final ConvivaMetadata metadata) {
        // orEmpty turns null into "" so the initialconnection tag never holds null.
        this.initialConnection = ConvivaText.orEmpty(metadata.connectionType);
        convivaClient = convivaTracker;
        assetId = ConvivaText.orEmpty(metadata.assetIdentifier);
        final String userId = ConvivaText.orEmpty(metadata.userId);
        // With no user id the client is never initialised and sessionCreated stays false, so most
        // reporting becomes a no-op.
        if (!Strings.isNullOrEmpty(userId)) {
            String channel = ConvivaText.orEmpty(metadata.channel);
            // Uses the custom session id when one was given, otherwise "".
            final String viewerId = metadata.getSessionId();
            final ConvivaClientData.Builder convivaClientDataBuilder = new ConvivaClientData.Builder();
            convivaClientDataBuilder.pfVersion = "19.9.2.6";
            final ConvivaClientBase.Builder clientDataBuilder = convivaClientDataBuilder.setPlayerName(assetId).setViewerId(viewerId)
                    .setClientKey(userId).setAppVersion("PR16.4.1-1000").setDeviceId("");
            // The channel is set only when it is non-empty, so an empty value is never sent.
            if (!Strings.isNullOrEmpty(channel)) {
                clientDataBuilder.setChannel(channel);
            }
            convivaTracker.init(clientDataBuilder.build(), context);
            sessionCreated = true;
        }
        position = new DefaultPlayerInfo();
    }

    /**
     * The value is treated as milliseconds and truncated to whole seconds, e.g. 2500 becomes 2;
     * nothing is sent until a session is both created and active.
     */
    public final void reportBitrate(final int sec) {
        if (sessionCreated && sessionActive) {
            convivaClient.setBitrate((int) TimeUnit.MILLISECONDS.toSeconds(sec));
        }
    }

    /**
     * Must run before attachPlayer and before any error callback, because both read the stored
     * player.
     */
    public final void attachOttPlayer(final OttPlayerApi ottPlayerApi) {
        player = ottPlayerApi;
        ottPlayerApi.addPlayerListener(this);
    }

    /**
     * Returns true straight away while a session is active, without sending anything again;
     * returns false when no client session exists, no player is attached, or metadata is null.
     */
    public final boolean attachPlayer(final ConvivaMetadata metadata) {
        if (!sessionActive) {
            if (sessionCreated && player != null && metadata != null) {
                final HashMap<String, String> tags = new HashMap<>();
                final StringBuilder sb = new StringBuilder();
                // Builds contentname from programme name and series information, e.g. "News" and
                // "S1" give "News S1", only "S1" gives "S1", and neither gives "".
                final boolean appendSpace = !Strings.isNullOrEmpty(metadata.programmeName()); // we append a space only if the programme name was appended
                if (appendSpace) {
                    sb.append(metadata.programmeName());
                }
                if (!Strings.isNullOrEmpty(metadata.seriesInformation())) {
                    if (appendSpace) {
                        sb.append(" ");
                    }
                    sb.append(metadata.seriesInformation());
                }
                tags.put("contentname", ConvivaText.orEmpty(sb.toString()));
                tags.put("appversion", "PR16.4.1-1000");
                tags.put("serialnumber", ConvivaText.orEmpty(metadata.serialNumber));
                // formatNumber maps 0 to "", so season 3 gives "3" but a missing season gives an
                // empty tag.
                tags.put("season", formatNumber(metadata.params.getSeasonNumber()));
                tags.put("episode", formatNumber(metadata.params.getEpisodeNumber()));
                tags.put("initialconnection", initialConnection);
                final ItemType type = metadata.params.getItemType();
                // outofhome is true for linear OTT item types, VOD OTT, local OTT downloads and
                // sideloaded files, and false for all other types.
                final boolean outofHome = type.isLinearOtt()
                        || type == ItemType.VOD_OTT
                        || type == ItemType.LOCAL_OTT_DOWNLOAD_FILE
                        || type == ItemType.LOCAL_SIDELOAD_FILE;
                tags.put("outofhome", String.valueOf(outofHome));
                String source;
                // Only LINEAR_OTT, VOD_OTT and LINEAR_RESTART_OTT count as OTT; every other type,
                // downloads included, is tagged STB.
                switch (type) {
                    case LINEAR_OTT:
                    case VOD_OTT:
                    case LINEAR_RESTART_OTT:
                        source = "OTT";
                        break;
                    default:
                        source = "STB";
                }
                tags.put("source", source);
                // The adsmart tag is added only for live streams.
                if (metadata.params.isLive()) {
                    tags.put("adsmart", String.valueOf(metadata.params.isAdsStream()));
                }

                // The manufacturer is compared without regard to case, and the kindle tag is left
                // out entirely on other devices.
                if (Build.MANUFACTURER.equalsIgnoreCase("AMAZON")) {
                    tags.put("kindle", String.valueOf(Boolean.TRUE));
                }
                final ConvivaAnalyticsData.Builder builder = ConvivaAnalyticsData
                        .builder()
                        .setIsLive(metadata.params.isLive())
                        .setAssetId(ConvivaText.orEmpty(metadata.params.getAnalyticsId()))
                        .setSeriesName(ConvivaText.orEmpty(metadata.params.getStation()) != null ? ConvivaText.orEmpty(metadata.params.getStation()) : "VOD");
                // For non-live items the channel name is the episode title, or the programme name
                // when the title is empty; live items leave it empty.
                final StringBuilder programmeName = new StringBuilder();
                if (!metadata.params.isLive()) {
                    if (!Strings.isNullOrEmpty(metadata.episodeTitle())) {
                        programmeName.append(metadata.episodeTitle());
                    } else {
                        programmeName.append(metadata.programmeName());
                    }
                }
                // Duration comes from the last PlayerInfo, converted from milliseconds to whole
                // seconds; episode and season are sent as null unless they are positive.
                final ConvivaAnalyticsData data = builder
                        .setChannelName(ConvivaText.orEmpty(programmeName.toString()))
                        .setDuration((int) TimeUnit.MILLISECONDS.toSeconds(position.getDuration()))
                        .setContentName(ConvivaText.orEmpty(metadata.params.getGenreName()))
                        .setEpisode(metadata.params.getEpisodeNumber() > 0 ? Integer.toString(metadata.params.getEpisodeNumber()) : null)
                        .setViewerId(metadata.getSessionId())
                        .setSeason(metadata.params.getSeasonNumber() > 0 ? Integer.toString(metadata.params.getSeasonNumber()) : null)
                        .setCustomTags(tags)
                        .build();
                convivaClient.updateContentMetadata(data);
                final String url = ConvivaText.orEmpty(metadata.params.getUrl());
                // Sends the stream URL, or "N/A" when it is empty.
                convivaClient.reportEvent(Strings.isNullOrEmpty(url) ? "N/A" : url);
                sessionActive = true;
            } else {
                sessionActive = false;
            }
        }
        return sessionActive;
    }

    /**
     * Clears the active and playing flags so the next attachPlayer call sends metadata again; does
     * nothing when no client session was created.
     */
    public final void endSession() {
        if (sessionCreated) {
            convivaClient.startSession();
            sessionActive = false;
            contentPlaying = false;
        }
    }

    private static String formatNumber(int number) {
        return number == 0 ? "" : String.valueOf(number);
    }

    /**
     * Sends the position only while main content is playing.
     */
    public final void reportSeek(final int sec) {
        if (sessionCreated && contentPlaying) {
            convivaClient.setPosition(sec);
        }
    }

    /**
     * Calls release on the client only while main content is playing.
     */
    public final void pauseReporting() {
        if (sessionCreated && contentPlaying) {
            convivaClient.release();
        }
    }

    @Override
    public final void onPlayerPaused() {
    }

    /**
     * Sorts the change into a state. No old params means content start or preroll. Advert to
     * content is a break end, which sends nothing. Content to advert and advert to advert are both
     * a break start. Content to content stays UNKNOWN and sends nothing.
     */
    @Override
    public final void onParamsChanged(final PlaybackParams oldValue, final PlaybackParams newValue) {
        AdState state = AdState.UNKNOWN;

        if (oldValue == null) {
            if (newValue.isMainContent()) {
                state = AdState.CONTENT_START;
            } else {
                state = AdState.ADVERT_PREROLL_START;
            }
        } else if (!oldValue.isMainContent() && newValue.isMainContent()) {
            state = AdState.ADVERT_BREAK_END;
        } else if (oldValue.isMainContent() && !newValue.isMainContent()) {
            state = AdState.ADVERT_BREAK_START;
        } else if (!oldValue.isMainContent() && !newValue.isMainContent()) {
            state = AdState.ADVERT_BREAK_START;
        }

        switch (state) {
            case CONTENT_START:
                startContent();
                break;
            case ADVERT_PREROLL_START:
                // The adStarted guard ensures only the first advert start is reported.
                if (!adStarted) {
                    contentPlaying = false;
                    convivaClient.reportAdStart(Client.AdStream.SEPARATE, Client.AdPlayer.SEPARATE, Client.AdPosition.PREROLL);
                    adStarted = true;
                }
                break;
            case ADVERT_BREAK_START:
                if (player != null && !adStarted) {
                    contentPlaying = false;
                    // An advert overlay that is showing is reported as PREROLL, otherwise as
                    // MIDROLL.
                    final Client.AdPosition position = player.isAdvertOverlayShown() ? Client.AdPosition.PREROLL : Client.AdPosition.MIDROLL;
                    convivaClient.reportAdStart(Client.AdStream.SEPARATE, Client.AdPlayer.SEPARATE, position);
                    adStarted = true;
                }
                break;
            case ADVERT_BREAK_END:
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until attachOttPlayer has stored a player.
     */
    public final void startContent() {
        if (player != null) {
            convivaClient.attachPlayer(player);
            contentPlaying = true;
        }
    }

    @Override
    public final void onPlayerResumed() {
    }

    @Override
    public final void onPlaying() {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onPlaybackStarted() {
    }

    @Override
    public final void onPlaybackRating(final String message) {
    }

    @Override
    public final void onPlaybackError(final PlaybackError error, final int errorMessageId) {
        reportPlayerError(error.name(), errorMessageId);
    }

    /**
     * Reads player directly, so attachOttPlayer must have run first. The key is built as, e.g.,
     * key "X" with message 42 giving "X : 42", and message 0 giving just "X".
     */
    private void reportPlayerError(final String key, final int message) {
        if (!contentPlaying && !player.isAdvertActive()) {
            final String errorMessageKey = key + (message != 0 ? " : " + message : "");
            convivaClient.reportError(errorMessageKey);
        }
    }

    @Override
    public final void onProgress(final int sec) {
    }

    @Override
    public final void onDuration(final int sec) {
        // Sends the value as an error key with no message id, passing through the same content and
        // advert gate as the other errors.
        reportPlayerError(Integer.toString(sec), 0);
    }

    @Override
    public final void onContentEnded(final int sec) {
    }

    @Override
    public final void onBitrateChanged(final int volume) {
    }

    @Override
    public final void onMuteChanged(final boolean isBuffering) {
    }

    @Override
    public final void onPlayerInfo(final PlayerInfo playerInfo, final PlaybackParams params) {
        // Stored before any check, so attachPlayer always sees the latest duration, even one from
        // advert params.
        position = playerInfo;

        if (params.isMainContent()) {
            reportBitrate(playerInfo.getDuration());
        }
    }

    @Override
    public final void onMetadata(final Map<String, Object> metadata) {
    }

    @Override
    public final void onDrmError(DrmError drmError, int errorMessageId) {
        reportPlayerError(drmError.name(), errorMessageId);
    }

    @Override
    public final void onSecureSessionError(SecureSessionError secureSessionError, int errorMessageId) {
        reportPlayerError(secureSessionError.name(), errorMessageId);
    }

    @Override
    public final void onTimedMetaData(TimedMetaData timedMetaData) {

    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState state) {
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onBufferUpdate(VideoTrackInfo videoTrackInfo) {

    }

    /**
     * Classification used only inside onParamsChanged; UNKNOWN covers a change from content to
     * content.
     */
    private enum AdState {
        CONTENT_START,
        ADVERT_PREROLL_START,
        ADVERT_BREAK_START,
        ADVERT_BREAK_END,
        UNKNOWN
    }
}
