/*
 * Answers the player framework's DRM activation request from the system information of the
 * connected box, read from the application's SkyQService at the moment of each request. When the
 * box's id and token are both known, it fills a fresh DeviceInfo, hands it to the callback
 * synchronously and returns true.
 */
package com.welravel.uma.ethan.discovery;

import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.ethanbox.model.system.SystemInformation;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;
import com.sky.playerframework.player.coreplayer.api.drm.DeviceInfo;
import com.sky.playerframework.player.coreplayer.api.drm.DeviceType;
import com.sky.playerframework.player.coreplayer.api.drm.DrmCallback;
import com.sky.playerframework.player.coreplayer.drm.DrmFactory;

/**
 * Supplies DRM activation data from the connected box: its device id and household token, as a
 * set-top box device.
 */
public final class EthanDrmTokenFinder implements ActivationRequester {

    /**
     * Returns false, asking nothing of the callback, while no box has reported its system
     * information.
     */
    @Override
    public boolean requestActivationData(final DrmCallback drmCallback) {
        // Each request reads the current service, so a box connected later is picked up without a
        // new finder.
        final SkyQService service = SkyQUmaApplication.getInstance().skyQService;
        final SystemInformation info = service == null ? null : service.systemInformation;
        if (info == null || info.getDeviceID() == null || info.getHouseholdToken() == null) {
            return false;
        }
        // The box's household token goes into the device name field, and the device type is always
        // STB.
        final DeviceInfo deviceInfo = new DrmFactory().getDeviceInfo();
        deviceInfo.setDeviceId(info.getDeviceID());
        deviceInfo.setDeviceName(info.getHouseholdToken());
        deviceInfo.setDeviceType(DeviceType.STB);
        drmCallback.onDeviceInfo(deviceInfo);
        return true;
    }
}
