// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// reads the network state of the device.
package com.conviva.platforms.android;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class AndroidNetworkUtils {
    private static Context context;

    public static void initWithContext(Context context) {
        AndroidNetworkUtils.context = context == null ? null : context.getApplicationContext();
    }

    /** The Wi-Fi signal in dBm, or -1 when it cannot be read. */
    public static int getSignalStrength() {
        if (context == null) {
            return -1;
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? -1 : info.getRssi();
        } catch (SecurityException e) {
            return -1;
        }
    }
}
