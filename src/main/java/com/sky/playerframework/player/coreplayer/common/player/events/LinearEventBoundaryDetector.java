/*
 * Turns timed metadata into programme change notifications. After setup and start register it as a
 * player listener, each onTimedMetaData batch is parsed and every event is posted on a main-thread
 * Handler, delayed by its parsed begin time. When a post runs, the event is reported only if it is
 * the first one or its present id or duration differs from the current event. onProgress tracks
 * the position, drops pending posts on drift and, while muted, requests a restart once playback
 * runs more than bufferAheadMs past the last metadata.
 */
package com.sky.playerframework.player.coreplayer.common.player.events;

import android.os.Handler;
import android.os.Looper;

import com.sky.playerframework.player.coreplayer.DefaultPlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;
import com.sky.playerframework.player.coreplayer.common.player.DriftChecker;
import com.sky.playerframework.player.coreplayer.common.player.PlaybackConfig;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.parsing.TtmlUtils;

import java.util.List;

public class LinearEventBoundaryDetector extends DefaultPlayerListener implements LinearEventDetector {
    private static final String TAG = LinearEventBoundaryDetector.class.getSimpleName();
    LinearEventDetector.EventListener listener;
    private PlaybackConfig player;
    private PlayerInterface playerApi;
    private int currentPosition;
    EventData currentEvent;
    /**
     * Position when the last metadata batch arrived, or -1 when there is none; -1 disables the
     * muted restart check.
     */
    private int lastEventPosition = -1;
    /**
     * Bound to the main looper, so event callbacks run on the main thread and cancelPending can
     * drop all of them at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TimedMetadataParser metadataParser = new TimedMetadataParser();

    public LinearEventBoundaryDetector(final PlaybackConfig player) {
        this.player = player;
    }

    @Override
    public final void setup(EventListener listener, PlayerInterface playerApi) {
        this.listener = listener;
        this.playerApi = playerApi;
    }

    @Override
    public final void start() {
        checkSetup();
        playerApi.addPlayerListener(this);
    }

    @Override
    public final void stop() {
        checkSetup();
        playerApi.removePlayerListener(this);
        // Clearing the current event makes the first event after a later start be reported
        // unconditionally.
        currentEvent = null;
        cancelPending();
        lastEventPosition = -1;
        currentPosition = 0;
    }

    @Override
    public final void onTimedMetaData(final TimedMetaData timedMetaData) {
        final List<EventData> eventDataList;
        if (metadataParser != null) {
            eventDataList = metadataParser.parse(timedMetaData);
        } else {
            eventDataList = null;
        }

        new StringBuilder("onTimedMetaData: eventDataList").append(eventDataList);
        if (eventDataList == null || eventDataList.isEmpty()) return;
        lastEventPosition = currentPosition;
        for (final EventData eventData : eventDataList) {
            long ms = TtmlUtils.parseTime(eventData.beginTime);
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    if (currentEvent == null) {
                        currentEvent = eventData;
                        listener.onEvent(eventData);
                        new StringBuilder("notifyClientIfNeeded: first event - notify client ").append(currentEvent);
                    } else {
                        // only report when the programme or its duration has changed
                        boolean present = eventData.presentId.equals(currentEvent.presentId);
                        // Example: with current p.id=A and duration 1800, a new p.id=A with 1800
                        // is ignored, while p.id=A with 3600 or p.id=B is reported.
                        boolean duration = eventData.programmeDuration == currentEvent.programmeDuration;
                        boolean differentEvent = !present || !duration;
                        if (differentEvent) {
                            eventData.previousEvent = currentEvent;
                            currentEvent = eventData;
                            listener.onEvent(eventData);
                        }
                    }
                }
            };
            handler.postDelayed(runnable, ms);
        }
    }

    @Override
    public final void onProgress(int position) {
        if (DriftChecker.exceedsDrift(position, currentPosition)) {
            cancelPending();
            lastEventPosition = -1;
        } else if (player.muted) {
            // Example: lastEventPosition 10000, bufferAheadMs 5000 and position 16000 give 6000 >
            // 5000, so onRestart is called, and again on each later progress until drift or new
            // metadata resets the reference.
            boolean behindBuffer = lastEventPosition != -1
                    && (position - lastEventPosition) > player.bufferAheadMs;
            if (behindBuffer) {
                listener.onRestart();
            }
        }
        // Stored after the checks so the drift test compares against the previous position.
        currentPosition = position;
    }

    private void checkSetup() {
        if (playerApi == null || listener == null)
            throw new IllegalStateException("LinearEventBoundaryDetector.setup must be called before start");
    }

    private void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }
}
