/*
 * Keeps a box's connected flag current by pinging it through the main thread's handler, one ping
 * at a time. Each answer or failure schedules the next ping PING_INTERVAL_MS later, so the
 * interval runs from the result, not from the send. reset must be called to begin and stop ends
 * it; a generation counter makes answers to pings sent before the latest reset be ignored.
 */
package com.welravel.uma.ethanbox;

import android.os.Handler;
import android.os.Looper;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pings a connected box at a fixed interval. After MAX_MISSED_PINGS missed answers in a row the
 * box counts as gone: pinging stops and the box's listener is told.
 */
public final class PingMonitor {

    static final long PING_INTERVAL_MS = 10000L;
    static final int MAX_MISSED_PINGS = 3;

    private final Handler handler;
    private final Runnable pingRunnable;
    private final EthanBox box;
    private int missedPings;
    private volatile int generation;
    private volatile boolean active;

    PingMonitor(final EthanBox box) {
        this.box = box;
        this.handler = new Handler(Looper.getMainLooper());
        this.pingRunnable = new Runnable() {
            @Override
            public void run() {
                ping();
            }
        };
    }

    /**
     * Starts pinging afresh, with the box counted as connected.
     */
    public void reset() {
        handler.removeCallbacks(pingRunnable);
        // Bumping the generation before posting makes any ping still in flight from before this
        // reset drop its answer.
        generation++;
        active = true;
        missedPings = 0;
        box.connected = true;
        handler.post(pingRunnable);
    }

    void ping() {
        final int pingGeneration = generation;
        box.clientFactory.pingClient(box.host, box.port).ping().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (pingGeneration == generation) {
                    onPingResult(response.isSuccessful());
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                if (pingGeneration == generation) {
                    onPingResult(false);
                }
            }
        });
    }

    /**
     * Stops pinging; an answer still on its way is ignored.
     */
    public void stop() {
        active = false;
        handler.removeCallbacks(pingRunnable);
    }

    void onPingResult(final boolean answered) {
        // A result from the current generation that arrives after stop ends here without
        // scheduling another ping.
        if (!active) {
            return;
        }
        // Example: missed, missed, answered, missed leaves the count at 1. Three misses in a row
        // disconnect on the third, about twenty seconds after the first ping if each one fails at
        // once.
        if (answered) {
            missedPings = 0;
            box.connected = true;
        } else if (++missedPings >= MAX_MISSED_PINGS) {
            box.connected = false;
            stop();
            if (box.listener != null) {
                box.listener.onBoxDisconnected(box);
            }
            return;
        }
        handler.postDelayed(pingRunnable, PING_INTERVAL_MS);
    }
}
