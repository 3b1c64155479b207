/*
 * Holds fixed integer resource ids in two nested classes; the raw id is the one
 * ConfigLoader.loadFromResources opens to read the bundled properties.
 */
package com.welravel.uma.app.configuration;

public final class ResourceIds {

    public static final class RawIds {
        public static final int uma_config;

        static {
            // The value is used as given by openRawResource, which throws
            // Resources.NotFoundException if no raw resource has this id.
            uma_config = 2131755011;
        }
    }

    public static final class StringIds {
        public static final int app_name = 2131820647;
        public static final int blt_region_timezone = 2131820650;
        public static final int account_name = 2131820638;
        public static final int shared_account_name = 2131821197;
        public static final int account_type = 2131820639;
        public static final int device_name;
        public static final int device_tag;
        public static final int remote_config_download_to_device;
        public static final int remote_config_download_to_device_tag;

        static {
            device_name = 2131820778;
            device_tag = 2131820779;
            remote_config_download_to_device = 2131821149;
            remote_config_download_to_device_tag = 2131821150;
        }
    }
}
