/*
 * Holds one final reference to the playback parameters, set once in the constructor; a null
 * argument is not rejected.
 */
package com.welravel.uma.analytics;

import com.welravel.uma.app.video.UmaPlaybackParams;

/**
 * Posted when the viewer restarts the live programme from its beginning.
 */
public final class RestartAnalyticsEvent {
    public final UmaPlaybackParams playbackParams;

    public RestartAnalyticsEvent(UmaPlaybackParams playbackParams) {
        this.playbackParams = playbackParams;
    }
}
