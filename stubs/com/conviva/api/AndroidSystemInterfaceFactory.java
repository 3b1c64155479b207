// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// builds the Android SystemInterface.
package com.conviva.api;

import android.content.Context;

import com.conviva.api.system.SystemInterface;
import com.conviva.platforms.android.AndroidNetworkUtils;

public class AndroidSystemInterfaceFactory {
    public static SystemInterface buildSecure(Context context) {
        AndroidNetworkUtils.initWithContext(context);
        return new SystemInterface(context);
    }
}
