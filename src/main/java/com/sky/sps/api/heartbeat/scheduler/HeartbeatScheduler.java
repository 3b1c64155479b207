/*
 * Sends a repeating heartbeat with the playback position in whole seconds by posting a task on a
 * main-thread Handler; after each send a RetryingListener decides whether to call schedule() again
 * or stop(). schedule() replaces any pending task and waits the larger of the payload interval and
 * the 60-second minimum, while stop() reports completion to the ActionCallback. The constructor
 * does not set settings, so it must be assigned before schedule() is called or the task runs,
 * because both read settings.payload.
 */
package com.sky.sps.api.heartbeat.scheduler;

import android.os.Handler;
import android.os.Looper;

import com.sky.sps.api.RetrofitCall;
import com.sky.sps.api.SpsServices;
import com.sky.sps.api.heartbeat.HeartbeatConfig;
import com.sky.sps.api.heartbeat.HeartbeatIntervalProvider;
import com.sky.sps.api.heartbeat.HeartbeatSettings;
import com.sky.sps.api.heartbeat.StreamPositionRequest;
import com.sky.sps.facade.ActionCallback;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ResponseParser;
import com.sky.sps.util.StringUtils;

import java.util.concurrent.TimeUnit;

/**
 * This class provides a scheduler which will send a heartbeat update to the SPS heartbeat service.
 */
public final class HeartbeatScheduler implements HeartbeatListener {

    public HeartbeatConfig heartbeatConfig;
    public HeartbeatIntervalProvider positionSource;
    public HeartbeatSettings settings;
    private ActionCallback eventListener;
    private Handler handler;
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            HeartbeatConfig config = heartbeatConfig;
            String url = settings.payload.url;
            long currentPoistionMillis = positionSource.getPositionMillis();

            // Truncates to whole seconds, so 61999 ms is sent as 61.
            long position = TimeUnit.MILLISECONDS.toSeconds(currentPoistionMillis);

            // A fresh listener is made on every run and takes maxRetries from the current payload,
            // but its retry count is static and shared by all listeners.
            ResultCallback<Object> statusListener = new RetryingListener(settings.payload.maxRetries, HeartbeatScheduler.this);
            // When heartbeats are disabled, the task reports success, so the loop keeps
            // rescheduling without sending anything.
            if (config.heartbeatEnabled) {
                if (StringUtils.isNotEmpty(url)) {

                    StreamPositionRequest positionRequest = new StreamPositionRequest(position);
                    SpsServices services = config.player;
                    // The request runs through the login controller's call queue, and its outcome
                    // reaches statusListener, which either reschedules or stops.
                    services.loginController.callQueue.execute(new RetrofitCall(services.heartbeatService.startHeartbeat(url, positionRequest), statusListener));
                } else {
                    //no heartbeat url
                    statusListener
                            .onError(ResponseParser.error("NO_HEARTBEAT_URL"));
                }
            } else {
                //exit early as heartbeat emmiting is disabled
                statusListener.onResult(null);
            }
        }
    };

    /**
     * Constructs a HeartbeatScheduler.
     */
    public HeartbeatScheduler(HeartbeatConfig heartbeatConfig,
                              HeartbeatIntervalProvider rate,
                              ActionCallback eventListener) {
        this.heartbeatConfig = heartbeatConfig;
        this.eventListener = eventListener;
        this.positionSource = rate;
        // The Handler is bound to the main looper, so the heartbeat task always runs on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Cancels the pending heartbeat task to ensure that it does not occur.
     */
    public void cancelPending() {
        handler.removeCallbacks(heartbeatTask);
    }

    @Override
    public void schedule() {
        // Removing the pending task first keeps at most one heartbeat queued.
        cancelPending();
        // For example, a 30000 ms interval still waits 60000 ms, while a 90000 ms interval waits
        // 90000 ms.
        long time = Math.max(settings.payload.intervalMillis, HeartbeatSettings.heartbeatIntervalMillis);
        handler.postDelayed(heartbeatTask, time);
    }

    @Override
    public void stop() {
        eventListener.onComplete();
    }
}
