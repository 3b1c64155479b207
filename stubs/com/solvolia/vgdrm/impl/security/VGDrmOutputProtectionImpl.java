/*
 * Stand-in for com.solvolia.vgdrm.impl.security.VGDrmOutputProtectionImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Output protection of the displays; the stand-in has no native module to open.
 */
package com.solvolia.vgdrm.impl.security;

import android.content.Context;

import com.solvolia.vgdrm.api.security.VGDrmOutputProtection;

public final class VGDrmOutputProtectionImpl implements VGDrmOutputProtection {
    private static VGDrmOutputProtectionImpl instance;

    public static synchronized VGDrmOutputProtectionImpl getInstance() {
        if (instance == null) {
            instance = new VGDrmOutputProtectionImpl();
        }
        return instance;
    }

    public int opInit(Context context) {
        return 0;
    }

    public void opClose(Context context) {
    }
}
