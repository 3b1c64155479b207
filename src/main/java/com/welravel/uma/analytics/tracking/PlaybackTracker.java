/*
 * Turns player callbacks into Adobe media calls. onPlaybackOpened builds a media name and
 * attributes, opens the media and sends play; pause, resume, stall, language and completion
 * callbacks then report against that same media name. Every callback does nothing while tracking
 * is disabled. playState and resumed together decide which pause or resume is sent, so a stall
 * after a user pause, or a second pause in a row, sends nothing new. Every event mutates the
 * shared VideoEventData attribute map, so keys put by one event stay until the next open clears
 * them.
 */
package com.welravel.uma.analytics.tracking;

import com.adobe.mobile.Media;
import com.adobe.mobile.MediaSettings;
import com.welravel.uma.analytics.AdobeTracker;
import com.welravel.uma.analytics.AnalyticsUtils;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.utils.Strings;

import java.util.Locale;
import java.util.Map;

public final class PlaybackTracker implements PlaybackEventListener {
    private final AdobeTracker tracker;
    /**
     * Starts false, so every callback is ignored until setTracking(true).
     */
    private boolean enabled;
    // 0 = playing, 1 = paused at a position, 2 = stalled
    private int playState = 0;
    /**
     * True after onUserPause sent a pause; it blocks further pauses from stalls or user pauses
     * until onUserPlay, a position pause or play, a resume from a stall, or a new open resets it.
     */
    private boolean resumed;
    private MediaSettings mediaObject;
    /**
     * Passed to Media.open on every open; its call does nothing.
     */
    private Media.MediaCallback adobeCallback = new Media.MediaCallback() {
        @Override
        public void call(Object item) {
        }
    };
    /**
     * Event data for the current media; it is replaced at each open, so until the first open,
     * events use the object passed to the constructor.
     */
    private VideoEventData eventData;

    public PlaybackTracker(AdobeTracker tracker,
                           VideoEventData eventData) {
        this.tracker = tracker;
        // Placeholder media object, so mediaObject.name can be read before the first open.
        mediaObject = MediaSettings.settingsWith("", -1.0, "", "");
        this.eventData = eventData;
    }

    public void onPlaybackOpened(VideoEventData videoEventData,
                                 double position,
                                 final UmaPlaybackParams currentPlaybackParams,
                                 int timeoutMillis,
                                 String playerName,
                                 String playerId,
                                 Map<String, Object> attributes) {
        // When disabled, the open is dropped entirely and mediaObject keeps the previous media, so
        // events sent after tracking is enabled report under the old name.
        if (enabled) {
            VideoEventData.StreamInfo stream =
                    videoEventData.new StreamInfo(
                            timeoutMillis,
                            playerName,
                            playerId,
                            currentPlaybackParams);
            final String mediaName;
            // Live names take the form serviceId::details::station::STREAM; for
            // broadcastInformation "News:Evening" and station ST on service 101 this gives
            // "101::Evening::News::ST::STREAM". The attributes map must be non-null and its
            // broadcastInformation value a String or absent, or the lookup or cast throws.
            if (currentPlaybackParams.isLive()) {
                StringBuilder builder = new StringBuilder();
                builder.append(currentPlaybackParams.getServiceId()).append("::");
                StringBuilder broadcastDetails = new StringBuilder();
                String broadcastInformation = (String) attributes.get("broadcastInformation");
                if (Strings.isNotEmpty(broadcastInformation) && broadcastInformation.contains(":")) {
                    // Only text holding a colon is swapped; text without one leaves that part empty.
                    broadcastDetails.append(broadcastInformation.substring(broadcastInformation.indexOf(":") + 1));
                    broadcastDetails.append("::");
                    // Both substrings split at the first colon, so "A:B:C" yields details
                    // "B:C::A".
                    broadcastDetails.append(broadcastInformation.substring(0, broadcastInformation.indexOf(":")));
                }
                // With no usable broadcast text the details slot stays empty, e.g.
                // "101::::ST::STREAM".
                builder.append(broadcastDetails.toString())
                        .append("::").append(currentPlaybackParams.getStation()).append("::STREAM");
                mediaName = builder.toString();
            } else {
                // Any positive season or episode marks a series; crid X, season 2, episode 5 and
                // programme Foo give "ev_X::S2 E5:Foo::SERIES", and season 2 with episode 0 gives
                // "S2 E0".
                if (currentPlaybackParams.getSeasonNumber() > 0 || currentPlaybackParams.getEpisodeNumber() > 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("ev_").append(currentPlaybackParams.getCrid()).append("::S")
                            .append(currentPlaybackParams.getSeasonNumber()).append(" E")
                            .append(currentPlaybackParams.getEpisodeNumber()).append(":")
                            .append(currentPlaybackParams.getProgrammeName()).append("::SERIES");
                    mediaName = builder.toString();
                } else {
                    // Neither number positive: crid X and programme Foo give "ev_X::Foo::VOD".
                    StringBuilder builder = new StringBuilder();
                    builder.append("ev_").append(currentPlaybackParams.getCrid())
                            .append("::").append(currentPlaybackParams.getProgrammeName())
                            .append("::VOD");
                    mediaName = builder.toString();
                }
            }
            // Replaces the placeholder or previous media; every later Media and AdobeTracker call
            // in this class uses this name.
            mediaObject =
                    MediaSettings.settingsWith(mediaName, stream.offsetSeconds, stream.name, stream.label);
            // Drops keys left by earlier events, including the event, offset and language entries
            // added after the last open.
            videoEventData.attributes.clear();
            if (currentPlaybackParams.isLive()) {
                videoEventData.attributes.put("waSky.video.stream.streamId",
                        currentPlaybackParams.getServiceId());
                videoEventData.attributes.put("waSky.video.stream.title",
                        currentPlaybackParams.getProgrammeName());
            } else {
                videoEventData.attributes.put("waSky.video.program.eventType", "VOD");
                videoEventData.attributes.put("waSky.video.program.eventid", currentPlaybackParams.getAssetUuid());
                videoEventData.attributes.put("waSky.video.program.title", currentPlaybackParams.getProgrammeName());
                videoEventData.attributes.put("waSky.video.program.language", currentPlaybackParams.getProgrammeName());
            }
            // Runs after the branch, so for live streams it replaces the raw title put above; both
            // kinds end with a lowercased title.
            videoEventData.attributes.put("waSky.video.stream.title", AnalyticsUtils.toLowerCaseOrEmpty(currentPlaybackParams.getProgrammeName()));

            // For non-live series this overrides the VOD eventType; for live streams it adds
            // eventType SERIES alongside the stream keys.
            if (currentPlaybackParams.getSeasonNumber() > 0 || currentPlaybackParams.getEpisodeNumber() > 0) {
                videoEventData.attributes.put("waSky.video.program.eventType", "SERIES");
                videoEventData.attributes.put("waSky.video.program.season", String.valueOf(currentPlaybackParams.getSeasonNumber()));
                videoEventData.attributes.put("waSky.video.program.episode", String.valueOf(currentPlaybackParams.getEpisodeNumber()));
            }

            // trackMediaOpen makes videoEventData the current event data, so this call must come
            // after the attributes are built.
            trackMediaOpen(videoEventData, position);
            playState = 0;
        }
    }

    /**
     * @param videoEventData The current player state used to populate events.
     * @param position       The current position in the media.
     */
    private void trackMediaOpen(VideoEventData videoEventData, double position) {
        final MediaSettings mediaObject = this.mediaObject;
        final Media.MediaCallback adobeCallback = this.adobeCallback;
        StringBuilder builder = new StringBuilder();
        builder.append("MEDIA: OPEN ").append(mediaObject.name);
        // Opens the media, then reports play at the open position, which also resets playState and
        // resumed.
        Media.open(mediaObject, adobeCallback);
        // From here on, pause and play events write into this object's map.
        eventData = videoEventData;
        trackMediaPlay(position);
    }

    private void trackMediaPlay(double position) {
        if (enabled) {
            playState = 0;
            resumed = false;
            String mediaName = mediaObject.name;
            StringBuilder builder = new StringBuilder();
            builder.append("MEDIA: PLAY ").append(position).append(", name = ").append(mediaName);
            Media.play(mediaName, position);
        }
    }

    public void onPositionPaused(double position) {
        // Only a playing state sends a pause, so a repeated position pause, or one after a stall,
        // sends nothing until a play or resume.
        if (enabled && playState == 0) {
            resumed = false;
            // The cast truncates the offset: 12.9 seconds is sent as 12.
            trackMediaPause(position, eventData.pauseEvent((int) position));
            playState = 1;
        }
    }

    public void onPositionPlayed(double position) {
        if (enabled) {
            playState = 0;
            resumed = false;
            // Unlike the other callbacks, this sends a resume in any state, even when already
            // playing.
            trackMediaResume(position, eventData.playEvent((int) position));
        }
    }

    public void onPlaybackComplete(double position) {
        if (enabled) {
            // Sends a pause first only while still playing, then completes; the completion is sent
            // even when already paused or stalled.
            onPositionPaused(position);
            trackMediaClose(position);

        }
    }

    private void trackMediaClose(double position) {
        String mediaName = mediaObject.name;
        StringBuilder builder = new StringBuilder();
        builder.append("MEDIA: COMPLETE ").append(position).append(", name = ").append(mediaName);
        Media.complete(mediaName, position);
        Media.track(mediaName, null);
    }

    public void onPlaybackStalled(double position) {
        if (enabled) {
            // Only a stall while playing counts; the state moves to 2 even when a prior user pause
            // means no pause is sent, so onPlaybackResumed can later send the resume.
            if (playState == 0) {
                playState = 2;
                if (!resumed)
                    trackMediaPause(position, eventData.pauseEvent((int) position));
            }
        }
    }

    public void onPlaybackResumed(double position) {
        if (enabled) {
            // Resumes only from a stall; clearing resumed lets a later user pause be reported
            // again.
            if (playState == 2) {
                resumed = false;
                playState = 0;
                trackMediaResume(position, eventData.playEvent((int) position));
            }
        }
    }

    @Override
    public void onLanguageChanged(String newValue) {
        if (enabled) {
            trackMediaUpdate(newValue);
        }
    }

    @Override
    public void setTracking(boolean enabled) {
        // Only flips the flag; playState, resumed and mediaObject are left as they were.
        this.enabled = enabled;
    }

    /**
     * @param position The current position in the media.
     */
    private void trackMediaPause(double position, Map<String, Object> eventData) {
        // Goes through the static AdobeTracker method, not the tracker field, using the name of
        // the last opened media.
        AdobeTracker.trackMediaPause(mediaObject.name, position, eventData);
    }

    /**
     * @param position The current position in the media.
     */
    private void trackMediaResume(double position, Map<String, Object> eventData) {
        AdobeTracker.trackMediaResume(mediaObject.name, position, eventData);
    }

    public void onUserPause(double offset) {
        if (enabled) {
            // Skipped when a position pause already reported the pause, or when a user pause was
            // already sent.
            if (playState != 1) {
                if (!resumed) {
                    resumed = true;
                    String title = mediaObject.name;
                    // Writes into the shared event data map, the same one pauseEvent and playEvent
                    // fill.
                    VideoEventData ed = this.eventData;
                    ed.attributes.put("waSky.video.event", "pause");
                    ed.attributes.put("waSky.video.offset", (int) offset);
                    AdobeTracker.trackMediaPause(title, offset, ed.attributes);
                }
            }
        }
    }

    public void onUserPlay(double offset) {
        if (enabled) {
            // Sends only after a reported user pause, so a play with no matching user pause sends
            // nothing.
            if (resumed) {
                resumed = false;
                String title = mediaObject.name;
                VideoEventData ed = this.eventData;
                ed.attributes.put("waSky.video.event", "play");
                ed.attributes.put("waSky.video.offset", (int) offset);
                AdobeTracker.trackMediaResume(title, offset, ed.attributes);
            }
        }
    }

    private void trackMediaUpdate(String selectedValue) {
        String title = mediaObject.name;
        VideoEventData ed = this.eventData;
        // Lowercases with the default locale; the language key stays in the map until the next
        // open clears it.
        ed.attributes.put("waSky.video.language",
                com.welravel.uma.app.settings.preferences.language.Language.toISO639Alpha1(selectedValue)
                        .toLowerCase(Locale.getDefault()));
        Media.track(title, ed.attributes);
    }
}
