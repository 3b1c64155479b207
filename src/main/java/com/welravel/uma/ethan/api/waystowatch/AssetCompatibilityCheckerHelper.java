/*
 * Holds the per-availability rules shared by the download check and the streaming strategies: an
 * inclusive time window, and a device match on both platform and type.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.welravel.uma.ethan.api.vod.VodConstants;

import java.io.Serializable;

public class AssetCompatibilityCheckerHelper implements Serializable {

    public AssetCompatibilityCheckerHelper() {
        //Do nothing
    }

    /**
     * True as soon as one listed device passes both the platform and the type check; an empty
     * device list gives false.
     */
    public boolean isAssetDeviceCompatible(final WayToWatchAvailability wayToWatchAvailability,
                                           final boolean mobile) {
        boolean isAssetCompatible = false;
        for (final WayToWatchDevice currentDevice : wayToWatchAvailability.devices) {
            if (isAndroidPlatform(currentDevice) && isCompatibleDeviceType(currentDevice, mobile)) {
                isAssetCompatible = true;
                break;
            }
        }
        return isAssetCompatible;
    }

    public boolean isAssetInAvailableTimeWindow(final WayToWatchAvailability wayToWatchAvailability,
                                                final long serviceTimeSeconds) {
        // Both bounds are inclusive: with start 100 and end 200, service times 100 and 200 pass
        // and 201 fails.
        return wayToWatchAvailability.availableEndTime >= serviceTimeSeconds
                && wayToWatchAvailability.availableStartTime <= serviceTimeSeconds;
    }

    private boolean isCompatibleDeviceType(final WayToWatchDevice currentDevice, final boolean isMobile) {
        // A mobile entry matches only when isMobile is true and a tablet entry only when it is
        // false, while a default entry matches either; comparisons ignore case, and a null device
        // type matches none.
        boolean isCompatibleDeviceType = (VodConstants.AvailableDeviceType.AVAILABLE_DEVICE_TYPE_MOBILE
                .getValue().equalsIgnoreCase(currentDevice.deviceType) && isMobile)
                || (VodConstants.AvailableDeviceType.AVAILABLE_DEVICE_TYPE_TABLET.getValue()
                .equalsIgnoreCase(currentDevice.deviceType) && !isMobile)
                || VodConstants.AvailableDeviceType.AVAILABLE_DEVICE_TYPE_DEFAULT.getValue()
                .equalsIgnoreCase(currentDevice.deviceType);
        return isCompatibleDeviceType;
    }

    private boolean isAndroidPlatform(final WayToWatchDevice currentDevice) {
        // Default and Android platform entries both count, so an entry with any other platform or
        // a null platform is rejected whatever its type.
        return VodConstants.AvailableDevicePlatform.AVAILABLE_DEVICE_PLATFORM_DEFAULT.getValue()
                .equalsIgnoreCase(currentDevice.devicePlatform)
                || VodConstants.AvailableDevicePlatform.AVAILABLE_DEVICE_PLATFORM_ANDROID.getValue()
                .equalsIgnoreCase(currentDevice.devicePlatform);
    }

}
