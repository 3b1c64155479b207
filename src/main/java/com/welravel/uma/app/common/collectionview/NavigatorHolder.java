/*
 * Wraps a DeviceInfo in a package-visible final field so it can be passed around.
 */
package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.DeviceInfo;

public final class NavigatorHolder
{
    public NavigatorHolder(final DeviceInfo deviceInfo)
    {
        super(); this.navigator = deviceInfo;
    }

    final DeviceInfo navigator;
}
