package com.sky.sps.api.heartbeat;

import com.sky.sps.api.SpsServices;
import com.sky.sps.result.ResponseParser;

/**
 * The {@code HeartbeatConfig} class represents the data required when configuring
 * the heartbeat scheduling.
 */
public final class HeartbeatConfig {

    /**
     * When false, each heartbeat run reports success without sending, which keeps the schedule
     * running without network calls.
     */
    public final boolean heartbeatEnabled;
    public final SpsServices player;
    /**
     * Stored but never read within this class.
     */
    private final ResponseParser statusSource;

    public HeartbeatConfig(boolean shouldSendHeartbeat, SpsServices player, ResponseParser statusSource) {
        this.heartbeatEnabled = shouldSendHeartbeat;
        this.player = player;
        this.statusSource = statusSource;
    }
}
