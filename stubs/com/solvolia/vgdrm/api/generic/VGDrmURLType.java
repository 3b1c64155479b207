/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmURLType of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * How a session's URL is to be read.
 */
package com.solvolia.vgdrm.api.generic;

public enum VGDrmURLType {
    VGDRM_URL_TYPE_FULL(0),
    VGDRM_URL_TYPE_RELATIVE(1);

    private final int value;

    VGDrmURLType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
