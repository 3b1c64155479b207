/*
 * Implements AnalyticsBackend by forwarding each call to the SpringStreams instance given at
 * construction. track wraps the PlayerInfo in a new PlayerStreamAdapter and returns the library's
 * Stream.
 */
package com.sky.playerframework.player.addons.analytics.stream;

import de.ixravan.mobile.SpringStreams;
import de.ixravan.mobile.Stream;

import java.util.Map;

/**
 * Implements Spring Analytics Backend
 */
public final class SpringAnalyticsBackend implements AnalyticsBackend {

  private SpringStreams springStreams;

  public SpringAnalyticsBackend(SpringStreams springStreams) {
    this.springStreams = springStreams;
  }

  /**
   * This class only ever passes false to setDebug, and nothing here turns debug on.
   */
  @Override public final void disableDebug() {
    springStreams.setDebug(false);
  }

  @Override public final void setTracking(boolean isTracking) {
    springStreams.setTracking(isTracking);
  }

  @Override public final void setOfflineMode(boolean isOffline) {
    springStreams.setOfflineMode(isOffline);
  }

  @Override public final Stream track(PlayerInfo playerInfo, Map<String, Object> streamParams) {
    return springStreams.track(new PlayerStreamAdapter(playerInfo), streamParams);
  }

  @Override public final void unload() {
    springStreams.unload();
  }
}
