/*
 * Turns player callbacks into media heartbeat events. trackVideoOpened builds a new MediaHeartbeat
 * with this object as its delegate, starts a session with the video's metadata and sends play.
 * Later calls report play, pause, seek and completion against that session. Each report first
 * stores the position in playhead, which the heartbeat reads back through getPlayhead, and the
 * bitrate stored at opening comes back through getContextData. duration must be set before
 * opening, since both the session length and the completion test use it.
 */
package com.welravel.uma.analytics2;

import android.content.Context;

import com.adobe.heartbeat.core.AttributeStore;
import com.adobe.heartbeat.core.ContextData;
import com.adobe.heartbeat.core.MediaHeartbeat;
import com.adobe.heartbeat.core.RuleParams;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.video.UmaPlaybackParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The video player tracker that the analytics manager holds, for this device: reports the player's
 * open, play, pause, seek and completion to an Adobe media heartbeat session. Every call does
 * nothing unless enabled is set; heartbeat is null until a video has been opened.
 */
public final class AdobeVideoTracker implements MediaHeartbeat.MediaDelegate {
    // MediaHeartbeat's event numbers for its API calls (trackEvent covers seek and buffer).
    private static final int SESSION_START = 0;
    private static final int SESSION_END = 1;
    private static final int COMPLETE = 2;
    private static final int PLAY = 3;
    private static final int PAUSE = 4;

    final DeviceInfo deviceInfo;
    /**
     * Checked by every entry point except endSession, so when it is off, trackComplete still ends
     * an open session.
     */
    public boolean enabled;
    /** Length of the opened video in milliseconds, set before trackVideoOpened. */
    public int duration;
    /** Current position in seconds, read by the heartbeat on each hit. */
    public int playhead;
    public MediaHeartbeat heartbeat;
    /**
     * Stored at opening and reported as quality data whenever the heartbeat asks for it.
     */
    private int bitrate;

    public AdobeVideoTracker(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Ends any earlier session, then starts one for the given item at the last played position and
     * plays it, with the page's context data as custom metadata.
     */
    public void trackVideoOpened(Context context, long lastPlayedPosition, UmaPlaybackParams params, int bitrate,
                                 String playerName, String playerVersion, Map<String, Object> contextData) {
        if (!enabled) {
            return;
        }
        // Closes any session left open by a previous video before the new heartbeat replaces it.
        endSession();
        this.bitrate = bitrate;
        RuleParams config = new RuleParams();
        // The player is identified by the app's package name, with the player name used as both
        // name and target and its version as value.
        config.id = context.getPackageName();
        config.name = playerName;
        config.target = playerName;
        config.value = playerVersion;
        heartbeat = new MediaHeartbeat(this, config);
        // Live items are identified by service id, others by asset UUID. duration is converted to
        // seconds; for example, 5400000 ms gives 5400.0.
        ContextData media = ContextData.createVideoData(params.getProgrammeName(),
                params.isLive() ? params.getServiceId() : params.getAssetUuid(),
                duration / 1000.0, params.isLive() ? "live" : "vod");
        // True for any positive last position, so 0 marks a fresh start.
        media.put("resumed", lastPlayedPosition > 0);
        AttributeStore start = new AttributeStore();
        start.setAttribute(heartbeat.mediaObjectKey, media);
        // A copy, as the heartbeat drops the entries that are not strings from the map it is given.
        start.setAttribute(heartbeat.customMetadataKey, new HashMap<>(contextData));
        // Narrowed to int and set before SESSION_START, so the heartbeat's first playhead read
        // sees the resume position.
        playhead = (int) lastPlayedPosition;
        heartbeat.processEvent(SESSION_START, start);
        // Opening always reports playback as started, even when resuming.
        heartbeat.processEvent(PLAY, new AttributeStore());
    }

    public void trackPause(int seconds) {
        report(PAUSE, seconds);
    }

    public void trackPlay(long seconds) {
        report(PLAY, seconds);
    }

    /**
     * Reports the video complete when it was played to its end, and ends its session.
     */
    public void trackComplete(double seconds) {
        // With duration 5400000 ms and seconds 5400.0, the test is 5400000 >= 5400000, so COMPLETE
        // is sent; at 5399.5 it is not. With duration 0, completion is never reported.
        if (duration > 0 && seconds * 1000 >= duration) {
            report(COMPLETE, (long) seconds);
        }
        // Runs whether or not completion was reported and regardless of enabled, so the heartbeat
        // is always dropped here.
        endSession();
    }

    /**
     * Seeks go through trackEvent rather than processEvent. The playhead is moved first, so the
     * heartbeat reads the seek position.
     */
    public void trackSeekStart(long seconds) {
        if (enabled && heartbeat != null) {
            playhead = (int) seconds;
            heartbeat.trackEvent(MediaHeartbeat.Event.SeekStart);
        }
    }

    public void trackSeekComplete(long seconds) {
        if (enabled && heartbeat != null) {
            playhead = (int) seconds;
            heartbeat.trackEvent(MediaHeartbeat.Event.SeekComplete);
        }
    }

    /**
     * Shared path for play, pause and complete. Calls made while disabled, or before opening
     * (heartbeat null), are dropped.
     */
    private void report(int event, long seconds) {
        if (enabled && heartbeat != null) {
            playhead = (int) seconds;
            heartbeat.processEvent(event, new AttributeStore());
        }
    }

    /**
     * Nulling heartbeat turns later reports into no-ops until the next open.
     */
    private void endSession() {
        if (heartbeat != null) {
            heartbeat.processEvent(SESSION_END, new AttributeStore());
            heartbeat = null;
        }
    }

    @Override
    public ContextData getContextData() {
        // Only the bitrate is filled; the other quality values are passed as null.
        return ContextData.createQualityData((long) bitrate, null, null, null);
    }

    @Override
    public Double getPlayhead() {
        // Returns the last stored position in whole seconds.
        return (double) playhead;
    }
}
