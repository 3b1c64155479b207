/*
 * Holds the device details that DrmWrapper.onDeviceInfo reads back to activate a device. Each
 * setter writes a field whose name differs from the property it sets, and the matching getter
 * reads that same field.
 */
package com.sky.playerframework.player.coreplayer.drm;

import com.sky.playerframework.player.coreplayer.api.drm.DeviceInfo;
import com.sky.playerframework.player.coreplayer.api.drm.DeviceType;

final class ActivationRequestData implements DeviceInfo {
    private String deviceName;
    /**
     * Package-visible and without a getter, because onDeviceInfo casts to this class and reads the
     * field directly.
     */
    DeviceType deviceType;
    private String token;
    private String username;

    @Override
    public final void setDeviceId(String deviceId) {
        this.username = deviceId;
    }

    @Override
    public final String getDeviceId() {
        return this.username;
    }

    @Override
    public final void setDeviceName(String deviceName) {
        this.token = deviceName;
    }

    @Override
    public final String getDeviceModel() {
        return this.deviceName;
    }

    @Override
    public final String getDeviceName() {
        return this.token;
    }

    @Override
    public final void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
