/*
 * Answers a DRM activation request using credentials stored earlier by setCredentials. When both
 * values are present it fills in the factory's DeviceInfo as an OTT device and hands it to the
 * callback; otherwise it reports success at once without any device info. Either way the callback
 * gets exactly one call and the method returns true.
 */
package com.welravel.activation;

import com.sky.playerframework.player.coreplayer.api.drm.DeviceInfo;
import com.sky.playerframework.player.coreplayer.api.drm.DrmCallback;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;
import com.sky.playerframework.player.coreplayer.api.drm.DeviceType;
import com.sky.playerframework.player.coreplayer.drm.DrmFactory;

/**
 * Supplies OTT device activation data built from the credentials passed to {@link #setCredentials}.
 */
public final class OttActivationDataProvider implements ActivationRequester {

    /**
     * Both stay null until setCredentials is called; setCredentials with a null value turns
     * activation off again.
     */
    private String customerId;
    private String deviceToken;

    public void setCredentials(String customerId, String deviceToken) {
        this.customerId = customerId;
        this.deviceToken = deviceToken;
    }

    @Override public boolean requestActivationData(DrmCallback drmCallback) {

        // Only null counts as missing, so empty strings still trigger activation.
        boolean activateDevice = false;

        // If we have credentials then activate, otherwise don't activate the DRM devices
        if (customerId != null && deviceToken != null) {
            activateDevice = true;
        }

        if (activateDevice) {

            // The customer id becomes the device id and the token the device name.
            String deviceId = customerId;
            String deviceName = deviceToken;

            // A new factory is made on each request.
            final DrmFactory drmFactory = new DrmFactory();
            DeviceInfo deviceInformation = drmFactory.getDeviceInfo();

            deviceInformation.setDeviceId(deviceId);

            deviceInformation.setDeviceName(deviceName);
            deviceInformation.setDeviceType(DeviceType.OTT);
            drmCallback.onDeviceInfo(deviceInformation);
        } else {
            drmCallback.onSuccess();
        }

        // True is returned on both paths; the outcome is reported only through the callback.
        return true;
    }
}
