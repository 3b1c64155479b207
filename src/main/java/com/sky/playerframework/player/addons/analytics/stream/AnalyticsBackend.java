package com.sky.playerframework.player.addons.analytics.stream;

import de.ixravan.mobile.Stream;

import java.util.Map;

/**
 * Interface for Implementing Analytics Backend
 */
public interface AnalyticsBackend {

  /**
   * Start tracking a new stream using the given player
   *
   * @param playerInfo to be tracked
   */
  Stream track(PlayerInfo playerInfo, Map<String, Object> streamParams);

  /**
   * This only ever turns debug off; nothing here turns it back on.
   */
  void disableDebug();

  void setTracking(boolean isTracking);

  void setOfflineMode(boolean isOffline);

  /**
   * Will be called when shutting down and analytics is no longer required
   */
  void unload();
}
