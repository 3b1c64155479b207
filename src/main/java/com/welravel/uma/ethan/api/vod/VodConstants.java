/*
 * Holds the node type strings that VodContentDeserializer compares, ignoring case, against a
 * node's type field. It also holds enums that pair device types and platforms with string values,
 * read through getValue.
 */
package com.welravel.uma.ethan.api.vod;

public final class VodConstants {
    public static final String NODE_PROGRAMME = "PROGRAMME";
    public static final String NODE_SERIES = "SERIES";
    public static final String NODE_SEASON = "SEASON";
    public static final String NODE_COLLECTION = "COLLECTION";

    // Device types and platforms known to the VOD API.
    public enum AvailableDeviceType {
        /**
         * getValue returns the string given here rather than name(), so
         * AVAILABLE_DEVICE_TYPE_TABLET yields TABLET.
         */
        AVAILABLE_DEVICE_TYPE_DEFAULT("DEVICETYPE"),
        AVAILABLE_DEVICE_TYPE_TABLET("TABLET"),
        AVAILABLE_DEVICE_TYPE_MOBILE("MOBILE");

        private final String mDeviceType;

        AvailableDeviceType(String deviceType) {
            mDeviceType = deviceType;
        }

        public final String getValue() {
            return mDeviceType;
        }
    }

    public enum AvailableDevicePlatform {
        /**
         * AVAILABLE_DEVICE_PLATFORM_ANDROID.getValue() yields ANDROID, not the enum constant's
         * name.
         */
        AVAILABLE_DEVICE_PLATFORM_DEFAULT("DEVICEPLATFORM"),
        AVAILABLE_DEVICE_PLATFORM_ANDROID("ANDROID");

        private final String mDevicePlatform;

        AvailableDevicePlatform(String devicePlatform) {
            mDevicePlatform = devicePlatform;
        }

        public final String getValue() {
            return mDevicePlatform;
        }
    }

    // Not constructable
    private VodConstants() {
    }

}
