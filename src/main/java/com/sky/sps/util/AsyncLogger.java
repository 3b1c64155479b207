/*
 * Singleton logger that hands each message to a lazily created single-thread executor, so messages
 * are processed one at a time in the order they were submitted. Messages are dropped unless
 * InstanceHolder.instance is set.
 */
package com.sky.sps.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public enum AsyncLogger {
  LOGGER;

  private Executor executor;
  private static InstanceHolder handler = new InstanceHolder();

  public final void log(final String message) {
    if (ensureExecutor()) {
      executor.execute(new Runnable() {
        @Override
        public final void run() {
          logInternal(message);
        }
      });
    }
  }

  private boolean ensureExecutor() {
    boolean logAvailable = true;

    if (!(InstanceHolder.instance != null)) {
      logAvailable = false;
    } else if (executor == null) {
      executor = Executors.newSingleThreadExecutor();
    }

    return logAvailable;
  }

  final void logInternal(String message) {
  }
}
