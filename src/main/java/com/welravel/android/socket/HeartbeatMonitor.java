/*
 * Runs a ping/pong liveness check on the main looper: while running, heartbeatTask re-posts itself
 * every second, sends a ping once 30 seconds pass since lastBeat, and reports not alive if 10
 * seconds pass after a ping with pingSent still set. Its owner starts and stops it by setting
 * running and lastBeat and posting or removing heartbeatTask, and clears pingSent on a pong.
 */
package com.welravel.android.socket;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;

public final class HeartbeatMonitor {

  public interface Clock {
    long now();
  }
  	public static final Clock systemClock = new Clock() {
    @Override
    public final long now() {
      return new Date().getTime();
    }
  };
  final HeartbeatListener listener;
  final Clock clock;
  final Handler handler;
  long lastBeat;
  boolean running;
  boolean pingSent;
  Runnable heartbeatTask = new Runnable() {

    @Override
    public final void run() {
      if (running) {
        long now = clock.now();
        if (pingSent && isExpired(now, 10000)) {
          pingSent = false;
          listener.setAlive(false);
        } else if (isExpired(now, 30000) && running) {
          listener.sendPing();
          lastBeat = clock.now();
          new StringBuilder("heartbeat at : ").append(lastBeat);
          pingSent = true;
        }
        handler.postDelayed(heartbeatTask, 1000);
      }
    }
  };

  public HeartbeatMonitor(HeartbeatListener listener, Clock clock) {
    this.listener = listener;
    this.clock = clock;
    handler = new Handler(Looper.getMainLooper());
  }

  public final boolean isExpired(long now, long expiryMillis) {
    // Strictly later: with lastBeat 1000 and expiry 10000, time 11000 is not expired but 11001 is.
    return now > lastBeat + expiryMillis;
  }
}
