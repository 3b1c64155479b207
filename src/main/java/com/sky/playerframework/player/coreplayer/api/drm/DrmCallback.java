/*
 * Given to ActivationRequester, which reports success or supplies device info.
 */
package com.sky.playerframework.player.coreplayer.api.drm;

public interface DrmCallback {

    void onSuccess();

    void onDeviceInfo(DeviceInfo deviceInfo);
}
