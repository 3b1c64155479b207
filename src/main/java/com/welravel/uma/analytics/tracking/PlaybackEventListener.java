/*
 * Callbacks through which a player reports playback: an open call carrying the media details, then
 * position pause and play, user pause and play, stall, resume, completion and language changes,
 * each gated by the tracking flag set through setTracking.
 */
package com.welravel.uma.analytics.tracking;

import com.welravel.uma.app.video.UmaPlaybackParams;

import java.util.Map;

public interface PlaybackEventListener {
    /**
     * Starts tracking new media; the later position callbacks all refer to this media.
     */
    void onPlaybackOpened(VideoEventData videoEventData,
                                 double position,
                                 UmaPlaybackParams params,
                                 int timeoutMillis,
                                 String playerName,
                                 String playerId,
                                 Map<String, Object> attributes);

    void onPositionPaused(double position);

    void onUserPause(double position);

    void onUserPlay(double offset);

    void onPositionPlayed(double position);

    void onPlaybackComplete(double position);

    void onPlaybackStalled(double position);

    void onPlaybackResumed(double position);

    void onLanguageChanged(String newValue);
    /**
     * Set to true to enable tracking. Initial state is false.
     *
     * @param enabled True to enable tracking.
     */
    void setTracking(boolean enabled);
}
