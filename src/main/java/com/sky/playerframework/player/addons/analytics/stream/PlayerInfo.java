package com.sky.playerframework.player.addons.analytics.stream;

/**
 * Abstracts the available stats for a player
 *
 * Allows analytics to obtain data from a player without relying on the player implementation itself.
 */
public interface PlayerInfo {

  /**
   * The player reports these values on demand, so analytics can read them without depending on the
   * player class.
   */
  String getPlayerName();
  String getPlayerVersion();
  int getScreenWidth();
  int getScreenHeight();
  int getPosition();
  int getDuration();
}
