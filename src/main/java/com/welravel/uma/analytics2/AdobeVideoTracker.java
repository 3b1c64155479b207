package com.welravel.uma.analytics2;

import com.welravel.uma.app.DeviceInfo;

/**
 * The video player tracker that the analytics manager holds, for this device.
 */
public final class AdobeVideoTracker {
    final DeviceInfo deviceInfo;

    public AdobeVideoTracker(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
