package com.sky.playerframework.player.coreplayer.api.drm;

/**
 * Gives access to the shared device info and secure session.
 */
public interface DrmContext {

    /**
     * Return a reference to the DeviceInfo object, which allows
     * to configure information about the device.
     *
     * @return DeviceInfo object
     */
    DeviceInfo getDeviceInfo();

    /**
     * Return a reference to the SecureSession object.
     *
     * @return SecureSession object.
     */
    SecureSession getSession();

}
