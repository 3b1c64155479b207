package com.sky.playerframework.player.coreplayer.api.drm;

/**
 * Mutable description of this device. Only the type has a setter without a getter here, so it can
 * be written through this interface but not read back.
 */
public interface DeviceInfo {

    /**
     * Set the device type.
     *
     * @param deviceType Device type
     */
    void setDeviceType(DeviceType deviceType);

    /**
     * Return the device id.
     *
     * @return Device id
     */
    String getDeviceId();

    /**
     * Set the device id.
     *
     * @param deviceId Device id
     */
    void setDeviceId(String deviceId);

    /**
     * Return the device name.
     *
     * @return Device name
     */
    String getDeviceName();

    /**
     * Set the device name.
     *
     * @param deviceName Device name
     */
    void setDeviceName(String deviceName);

    /**
     * Return the device model.
     *
     * @return Device model
     */
    String getDeviceModel();

}
