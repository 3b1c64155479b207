/*
 * Starts and stops the SPS heartbeat for OTT streams. ottStarted records that handleOttPlayback
 * accepted the params, so stopOttPlayback acts only once after each start.
 */
package com.welravel.uma.app.video;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.sky.sps.api.heartbeat.HeartbeatIntervalProvider;
import com.sky.sps.api.play.payload.SpsBasePlayEvents;

public final class OttStreamHandler {

    private final PlaybackStopListener eventListener;
    private final UmaSpsLibrary ottSessionService;
    private boolean ottStarted;

    public OttStreamHandler(UmaSpsLibrary ottSessionService,
                            PlaybackStopListener eventListener) {
        this.ottSessionService = ottSessionService;
        this.eventListener = eventListener;
    }

    /**
     * Returns true only for an OTT item type with non-null SPS data. On a restart after an error
     * the heartbeat is not scheduled again, yet the call still returns true and marks the session
     * as started.
     */
    public boolean handleOttPlayback(UmaPlaybackParams playbackParams, HeartbeatIntervalProvider intervalProvider) {
        if (playbackParams.getItemType().isOttStream()) {
            SpsBasePlayEvents spsOttData = playbackParams.getSpsOttData();
            if (spsOttData != null) {
                if (!playbackParams.isRestartAfterError()) {
                    // Start the SPS playback session with the heartbeat interval and event listener
                    ottSessionService.spsLibrary.scheduleHeartbeat(spsOttData, intervalProvider, eventListener);
                }
                ottStarted = true;
                return true;
            }
        }
        return false;
    }

    public void stopOttPlayback() {
        // Further calls do nothing until handleOttPlayback accepts new params.
        if (ottStarted) {
            ottSessionService.spsLibrary.stopHeartbeat();
            ottStarted = false;
        }
    }
}
