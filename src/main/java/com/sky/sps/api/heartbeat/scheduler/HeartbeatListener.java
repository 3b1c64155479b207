package com.sky.sps.api.heartbeat.scheduler;

/**
 * Listener used for notifying of scheduler behaviour.
 */
public interface HeartbeatListener {

    /**
     * Called when the next heartbeat should be scheduled.
     */
    void schedule();

    /**
     * Called when the scheduler should stop.
     */
    void stop();
}
