/*
 * Stand-in for com.solvolia.vgdrm.impl.generic.VGDrmStatusImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A status code and extended code.
 */
package com.solvolia.vgdrm.impl.generic;

import com.solvolia.vgdrm.api.generic.VGDrmStatus;

public final class VGDrmStatusImpl implements VGDrmStatus {
    private final int statusCode;
    private final int extendedStatusCode;

    public VGDrmStatusImpl(int statusCode, int extendedStatusCode) {
        this.statusCode = statusCode;
        this.extendedStatusCode = extendedStatusCode;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public int getExtendedStatusCode() {
        return extendedStatusCode;
    }

    @Override
    public String toString() {
        return "VGDrmStatus(" + statusCode + ", " + extendedStatusCode + ")";
    }
}
