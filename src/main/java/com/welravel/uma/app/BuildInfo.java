package com.welravel.uma.app;

import com.welravel.bootstrap.uma.steps.device.DeviceInfo;

/**
 * Gathers information about the build such as the build version and platform (Release or Alpha)
 */
public final class BuildInfo implements DeviceInfo {

    /**
     * The region.
     *
     * @return the region
     */
    @Override
    public String getRegion() {
        // A fixed value for every build.
        return "Q";
    }

    /**
     * The current platform.
     *
     * @return the platform
     */
    @Override
    public String getPlatform() {
        return "Release";
    }

    /**
     * The version of UMA currently running
     *
     * @return the version
     */
    @Override
    public String getVersion() {
        // Hard-coded, so it must be updated by hand for each release.
        return "16.4.1";
    }
}
