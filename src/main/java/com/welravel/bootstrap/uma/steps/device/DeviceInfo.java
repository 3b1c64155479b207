/*
 * Supplies the region, platform and version that ConfigStep reports.
 */
package com.welravel.bootstrap.uma.steps.device;

public interface DeviceInfo {
    String getRegion();

    String getPlatform();

    String getVersion();
}
