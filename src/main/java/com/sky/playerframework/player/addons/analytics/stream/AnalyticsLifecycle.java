package com.sky.playerframework.player.addons.analytics.stream;

import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;

/**
 * Call attach before start. Start may throw IllegalStateException if it cannot begin.
 */
public interface AnalyticsLifecycle {

  /**
   * Attach something to the lifecycle analytics should track
   */
  void attach(PlayerInterface payload);

  /**
   * Start any required analytics event streams
   */
  void start() throws IllegalStateException;

  /**
   * Stops the analytics streams that start began.
   */
  void stop();
}
