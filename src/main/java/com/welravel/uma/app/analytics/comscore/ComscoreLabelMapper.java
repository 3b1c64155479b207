/*
 * Builds the string label maps sent with comScore streaming measurement by overriding each
 * label-building step of ComScoreLabelBuilder. The config, media, playback and event maps are
 * built fresh from their arguments. The playlist and stream maps start from the superclass result
 * and then add or overwrite keys. The only shared state is the clip duration recorded by
 * createPlaylistLabels. createStreamLabels reuses it for on-demand content when the player reports
 * a zero length, so the playlist call should come before the stream call for a clip.
 */
package com.welravel.uma.app.analytics.comscore;

import android.text.TextUtils;

import com.welravel.uma.app.configuration.model.ComscoreConfiguration;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.comscore.ComScoreLabelBuilder;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.comscore.MediaItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.date.DateUtils;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.ottplayer.OttPlayerApi;

import java.util.HashMap;

import javax.annotation.Nullable;

public final class ComscoreLabelMapper extends ComScoreLabelBuilder {

    /**
     * Duration from PlayerInfo, captured on the latest createPlaylistLabels call. It stays 0 until
     * that call runs, so a stream call made before it falls back to 0.
     */
    private long lastClipLength;

    public ComscoreLabelMapper(final CalendarProvider calendarProvider, DateFormatter dateFormatter) {
        super(calendarProvider, dateFormatter);
    }

    /**
     * Only ns_site comes from the configuration. Platform, version and product are fixed strings,
     * so every call returns the same map apart from the site id.
     */
    @Override
    public HashMap<String, String> createConfigLabels(final ComscoreConfiguration comscoreConfig) {
        String siteId = comscoreConfig.nsSite;

        HashMap<String, String> configMap = new HashMap<>();
        configMap.put("ns_site", siteId);
        configMap.put("sky_ap_plat", "android");
        configMap.put("sky_ap_ver", "PR16.4.1-1000");
        configMap.put("sky_product", "projectce");

        return configMap;
    }

    /**
     * ns_st_vo carries the passed current value as a decimal string. The user and subscription ids
     * are added only when isLoggedIn is true; even then they may be null, and HashMap stores the
     * null value.
     */
    @Override
    public HashMap<String, String> createMediaLabels(MediaItem mediaItem, int current, boolean isLoggedIn, @Nullable String skyUserId, @Nullable String skySubId) {
        HashMap<String, String> mediaLabels = new HashMap<>();
        mediaLabels.put("ns_st_mp", mediaItem.playerName);
        mediaLabels.put("ns_st_mv", mediaItem.playerVersion);
        mediaLabels.put("ns_st_it", "c");
        mediaLabels.put("ns_st_vo", Integer.toString(current));
        mediaLabels.put("ns_st_ws", "full");
        if (isLoggedIn) {
            mediaLabels.put("sky_userid", skyUserId);
            mediaLabels.put("sky_subid", skySubId);
        }
        return mediaLabels;
    }

    @Override
    public HashMap<String, String> createPlaybackLabels(final UmaPlaybackParams playbackParams) {
        final HashMap<String, String> playbackLabels = new HashMap<>();
        // A null params yields an empty map rather than an exception.
        if (playbackParams == null) {
            return playbackLabels;
        }

        playbackLabels.put("ns_st_pl", playbackParams.getPlaylistName());

        // ns_st_li is set only for live playback; for non-live playback the key is absent rather
        // than "0".
        if (playbackParams.isLive()) {
            playbackLabels.put("ns_st_li", "1");
        }
        playbackLabels.put("sky_st_uuid", playbackParams.getAssetUuid());
        playbackLabels.put("sky_st_plty", playbackParams.getStreamingType());
        playbackLabels.put("sky_st_plci", playbackParams.getContentId());
        playbackLabels.put("sky_st_plsk", playbackParams.getServiceId());

        return playbackLabels;
    }

    /**
     * ns_st_po is always set to the offset in milliseconds, and the event then decides ns_st_ui
     * and sky_st_uitype. An event with no case below gets only the offset.
     */
    @Override
    public HashMap<String, String> createEventLabels(final ComScoreManager.PlaybackEvent playbackEvent, final long playerOffsetMillis, String uiLabel, boolean isUserInitiated) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("ns_st_po", String.valueOf(playerOffsetMillis));

        switch (playbackEvent) {
            case PLAY: {
                eventMap.put("ns_st_ui", "start");
                eventMap.put("sky_st_uitype", "user");
                break;
            }
            case RESUME: {
                eventMap.put("ns_st_ui", "resume");
                eventMap.put("sky_st_uitype", "user");
                // A non-empty uiLabel replaces the default "resume" label; a null or empty label
                // keeps it.
                if (!TextUtils.isEmpty(uiLabel)) {
                    eventMap.put("ns_st_ui", uiLabel);
                }
                break;
            }
            case PAUSE: {
                eventMap.put("ns_st_ui", "pause");
                eventMap.put("sky_st_uitype", "user");
                if (!TextUtils.isEmpty(uiLabel)) {
                    eventMap.put("ns_st_ui", uiLabel);
                }
                break;
            }
            case STOP: {
                eventMap.put("ns_st_ui", "end");
                // STOP is the only event whose type depends on isUserInitiated. STOP, ENDED and
                // COMPLETE all set ns_st_pe to mark the end of playback.
                eventMap.put("sky_st_uitype", isUserInitiated ? "user" : "auto");
                eventMap.put("ns_st_pe", "1");
                break;
            }
            case ENDED:
            case COMPLETE: {
                eventMap.put("ns_st_ui", "complete");
                eventMap.put("sky_st_uitype", "auto");
                eventMap.put("ns_st_pe", "1");
                break;
            }
            case BUFFERING_START: { //almost identical to PAUSE
                // Unlike PAUSE and RESUME, the buffering cases ignore uiLabel and are always
                // tagged auto.
                eventMap.put("ns_st_ui", "pause");
                eventMap.put("sky_st_uitype", "auto");
                break;
            }
            case BUFFERING_END: {  //almost identical to RESUME
                eventMap.put("ns_st_ui", "resume");
                eventMap.put("sky_st_uitype", "auto");
                break;
            }
        }

        return eventMap;
    }

    /**
     * Starts from the superclass clip labels and overwrites ns_st_ci. For example, a crid of ""
     * counts as absent and the analytics id is used instead.
     */
    @Override
    public HashMap<String, String> createPlaylistLabels(UmaPlaybackParams umaPlaybackParams, String seriesTitle, PlayerInfo playerInfo) {
        HashMap<String, String> clipLabels = super.createPlaylistLabels(umaPlaybackParams, seriesTitle, playerInfo);

        // use the crid when present, else the analytics id
        if (umaPlaybackParams.getCrid() != null && umaPlaybackParams.getCrid().length() > 0) {
            clipLabels.put("ns_st_ci", umaPlaybackParams.getCrid());
        } else {
            clipLabels.put("ns_st_ci", umaPlaybackParams.getAnalyticsId());
        }

        StringBuilder logMessage = new StringBuilder();
        logMessage.append("Common Clip Data: ");
        logMessage.append(clipLabels.toString());
        // Stored so that createStreamLabels can substitute it when the player later reports a zero
        // clip length.
        lastClipLength = playerInfo.getDuration();

        return clipLabels;
    }

    /**
     * Adds programme, date, creative-type, live-time and length labels to the superclass map. A
     * null params returns the superclass map unchanged. Otherwise ottPlayerApi is dereferenced
     * directly, so it must be non-null.
     */
    @Override
    public HashMap<String, String> createStreamLabels(final UmaPlaybackParams umaPlaybackParams, final long offset, final int currentClipIndex, OttPlayerApi ottPlayerApi) {
        HashMap<String, String> clipLabels = super.createStreamLabels(umaPlaybackParams, offset, currentClipIndex, ottPlayerApi);

        if (umaPlaybackParams == null) {
            return clipLabels;
        }
        clipLabels.put("ns_st_pr", umaPlaybackParams.getProgrammeName());
        clipLabels.put("ns_st_ep", umaPlaybackParams.getEpisodeInformation());
        // ns_st_dt, and sky_st_lrecdt for "lrec" streams, both format the same broadcast epoch
        // seconds with the same pattern.
        clipLabels.put("ns_st_dt", DateUtils.formatEpochSeconds("yyyyMMdd HH:mm:ss", umaPlaybackParams.getBroadcastDateInSeconds()));

        // indicates creative is being played
        if (ottPlayerApi.isAdvertActive()) {
            clipLabels.put("ns_st_ad", "1");
        }

        if ("lrec".equals(umaPlaybackParams.getStreamingType())) {
            clipLabels.put("sky_st_lrecdt", DateUtils.formatEpochSeconds("yyyyMMdd HH:mm:ss", umaPlaybackParams.getBroadcastDateInSeconds()));
        }

        // defines the creative type
        if (ottPlayerApi.isAdvertActive()) {
            // During an advert, a shown overlay marks the creative as preroll (va11); otherwise it
            // is midroll (va12).
            if (ottPlayerApi.isAdvertOverlayShown()) {
                clipLabels.put("ns_st_ty", "preroll");
                clipLabels.put("ns_st_ct", "va11");
            } else {
                clipLabels.put("ns_st_ty", "midroll");
                clipLabels.put("ns_st_ct", "va12");
            }
        } else {
            // With no advert, the type is live first, then dvod, then plain vod. dvod and vod
            // share the vc12 code.
            if (umaPlaybackParams.isLive()) {
                clipLabels.put("ns_st_ty", "live");
                clipLabels.put("ns_st_ct", "vc13");
            } else {
                if (umaPlaybackParams.getItemType().isDvod()) {
                    clipLabels.put("ns_st_ty", "dvod");
                    clipLabels.put("ns_st_ct", "vc12");
                } else {
                    clipLabels.put("ns_st_ty", "vod");
                    clipLabels.put("ns_st_ct", "vc12");
                }
            }
        }

        // clip or programme length
        long videoDuration = ottPlayerApi.getCurrentClipLength();
        if (umaPlaybackParams.isLive()) {
            // The offset in milliseconds is converted to whole seconds by integer division, which
            // truncates toward zero. For example, -90500 ms becomes -90 s, so the broadcast time
            // is 90 seconds before now.
            final long currentEpoch = calendarProvider.currentEpochSeconds() + (offset / 1000L);
            final String liveBroadcastTime = DateUtils.formatEpochSeconds("yyyyMMdd HH:mm:ss", currentEpoch);
            // sky_st_lits holds the raw millisecond offset, not seconds.
            clipLabels.put("sky_st_lits", String.valueOf(offset));
            clipLabels.put("sky_st_libt", liveBroadcastTime);
        } else {
            // A zero player length is replaced by the stored playlist duration only for content
            // that is not live and was never live. Live streams keep the player's value.
            if (!umaPlaybackParams.wasLive() && videoDuration == 0L) {
                videoDuration = lastClipLength;
            }
        }
        final int clipIndex = ottPlayerApi.getCurrentClipIndex();
        clipLabels.put("ns_st_pn", String.valueOf(ottPlayerApi.getCurrentPartIndex()));
        clipLabels.put("ns_st_cn", String.valueOf(clipIndex));
        // ns_st_cl and ns_st_el both receive the same duration value.
        clipLabels.put("ns_st_cl", String.valueOf(videoDuration));
        clipLabels.put("ns_st_el", String.valueOf(videoDuration));

        return clipLabels;
    }
}
