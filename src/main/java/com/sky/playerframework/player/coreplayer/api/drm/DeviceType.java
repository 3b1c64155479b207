/*
 * Two device kinds that DeviceInfo.setDeviceType accepts: OTT or STB.
 */
package com.sky.playerframework.player.coreplayer.api.drm;

public enum DeviceType {
    OTT,
    STB
}
