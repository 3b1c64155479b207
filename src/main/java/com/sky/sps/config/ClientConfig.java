/*
 * Holds a client's device details together with its player settings, and derives the client type
 * from a flag read out of those settings.
 */
package com.sky.sps.config;

import com.sky.sps.facade.ClientType;
import com.sky.sps.facade.PlayerConfig;

public final class ClientConfig {

  public String deviceId;

  public String model;

  public int width;

  public int height;

  public String version;

  public Long timestamp;

  public PlayerConfig settings;

  public ClientConfig(PlayerConfig settings) {
    this.settings = settings;
  }

  public final boolean isTablet() {
    return settings.debugEnabled;
  }

  /**
   * Mobile unless isTablet is true; null settings make that check throw.
   */
  public final ClientType getDeviceType() {
    ClientType spsClientType = ClientType.ANDROID_MOBILE;
    if (isTablet()) {
      spsClientType = ClientType.ANDROID_TABLET;
    }
    return spsClientType;
  }
}
