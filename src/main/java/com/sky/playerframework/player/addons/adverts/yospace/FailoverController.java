/*
 * Holds the failover state for one provider: the settings, player, primary URL, failover manager
 * and stream switch, which VelnodexAdvertProvider sets in initialize and attachSession and reads
 * later. A static timestamp of the last failover is shared by all instances and gates isEnabled.
 */
package com.sky.playerframework.player.addons.adverts.yospace;

import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.velnodex.android.failover.StrikeFailoverManager;
import com.velnodex.android.streamswitch.StreamSwitch;

import java.util.concurrent.TimeUnit;

public class FailoverController {
  
  static final String TAG = FailoverController.class.getSimpleName();
  
  PlayerInterface player;
  private static long lastFailoverTime;
  String primaryUrl;
  StrikeFailoverManager failoverManager;
  StreamSwitch streamSwitch;
  AdvertsSettings config;

  
  public FailoverController(AdvertsSettings config, PlayerInterface player) {
    this.config = config;
    this.player = player;
  }

  public static synchronized void setLastFailoverTime(long lastFailoverTime) {
    FailoverController.lastFailoverTime = lastFailoverTime;
  }
  
  /**
   * Reports true only when more time than the failover expiry window has passed since the last
   * failover. With failoverExpiryMinutes 5 the window is 300000 ms: a failover at time t gives
   * false at t+200000 and true at t+300001. Null settings give a zero window.
   */
  public static synchronized boolean isEnabled(AdvertsSettings sessionContextData) {
    long currentTime = System.currentTimeMillis();
    long sessionDuration =
        sessionContextData != null ? TimeUnit.MINUTES
            .toMillis(sessionContextData.failoverExpiryMinutes) : 0;
    long failoverAge = currentTime - lastFailoverTime;
    return failoverAge > sessionDuration;
  }

}
