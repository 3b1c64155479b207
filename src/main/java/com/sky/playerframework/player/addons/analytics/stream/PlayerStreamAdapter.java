/*
 * Adapts a PlayerInfo to the StreamAdapter interface from de.ixravan.mobile for
 * SpringAnalyticsBackend.track. Every getter reads through to playerInfo at call time, so the
 * library sees the player's current values rather than a snapshot.
 */
package com.sky.playerframework.player.addons.analytics.stream;

import de.ixravan.mobile.StreamAdapter;

/**
 * Player Adaptor
 *
 * Wraps the player info, allowing the backend to access data without
 * requiring it to see the player implementation.
 */
final class PlayerStreamAdapter implements StreamAdapter {

  private PlayerInfo playerInfo;

  PlayerStreamAdapter(PlayerInfo playerInfo) {
    this.playerInfo = playerInfo;
  }

  /**
   * Each call returns a new anonymous Meta, and that Meta also reads from playerInfo whenever it
   * is queried.
   */
  @Override public final Meta getMeta() {
    return new Meta() {

      @Override public final String getPlayerName() {
        return playerInfo.getPlayerName();
      }

      @Override public final String getPlayerVersion() {
        return playerInfo.getPlayerVersion();
      }

      @Override public final int getScreenWidth() {
        return playerInfo.getScreenWidth();
      }

      @Override public final int getScreenHeight() {
        return playerInfo.getScreenHeight();
      }
    };
  }

  @Override public final int getPosition() {
    return playerInfo.getPosition();
  }

  @Override public final int getDuration() {
    return playerInfo.getDuration();
  }

  /**
   * Width and height are the screen dimensions, so they always equal the values from getMeta's
   * getScreenWidth and getScreenHeight.
   */
  @Override public final int getWidth() {
    return playerInfo.getScreenWidth();
  }

  @Override public final int getHeight() {
    return playerInfo.getScreenHeight();
  }

}
