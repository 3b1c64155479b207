/*
 * Stand-in for com.solvolia.vgdrm.impl.generic.VGDrmAppInfoImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Application data carried by a stream.
 */
package com.solvolia.vgdrm.impl.generic;

import com.solvolia.vgdrm.api.generic.VGDrmAppInfo;

public final class VGDrmAppInfoImpl implements VGDrmAppInfo {
    private final String appData;

    public VGDrmAppInfoImpl(String appData) {
        this.appData = appData;
    }

    @Override
    public String getAppData() {
        return appData;
    }
}
