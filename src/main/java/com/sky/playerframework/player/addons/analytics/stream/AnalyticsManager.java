package com.sky.playerframework.player.addons.analytics.stream;

import de.ixravan.mobile.Stream;

/**
 * API entry point for Analytics
 */
public final class AnalyticsManager {

  /**
   * The singleton is created lazily without synchronisation, so the first getInstance() call
   * should happen on a single thread.
   */
  private static AnalyticsManager instance = null;

  /**
   * The currently active and running stream - or null if no such stream exists
   */
  public Stream stream;

  /**
   * The backend used to actually control and manage analytics for this application.
   */
  public AnalyticsBackend backend;


  protected AnalyticsManager() {
  }

  /**
   * Returns the same shared instance on every call. Its stream and backend fields are set from
   * outside.
   */
  public static AnalyticsManager getInstance() {
    if(instance == null) {
      instance = new AnalyticsManager();
    }
    return instance;
  }

  public final void setTracking(boolean isTracking) {
    // The backend must be assigned before tracking is toggled, otherwise this throws.
    if (backend == null) {
      throw new IllegalStateException("Must call initialise first!");
    }
    backend.setTracking(isTracking);
  }
}
