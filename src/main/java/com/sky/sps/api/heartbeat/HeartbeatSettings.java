package com.sky.sps.api.heartbeat;

import com.sky.sps.api.play.payload.SpsBasePlayEvents;
import com.sky.sps.api.play.payload.SpsHeartbeatPayload;

import java.util.concurrent.TimeUnit;

/**
 * Holds the heartbeat payload used by the HeartbeatScheduler.
 */
public final class HeartbeatSettings {

    /**
     * The minimum interval the heartbeat scheduler uses between heartbeats.
     */
    public static final long heartbeatIntervalMillis = TimeUnit.SECONDS
            .toMillis(60);
    /**
     * Must be set before schedule() or any task run, or both throw NullPointerException.
     */
    public SpsHeartbeatPayload payload;

    public HeartbeatSettings(SpsBasePlayEvents payload) {
        // Only the heartbeat section of the play events is kept. A null argument throws here.
        this.payload = payload.heartbeat;
    }
}
