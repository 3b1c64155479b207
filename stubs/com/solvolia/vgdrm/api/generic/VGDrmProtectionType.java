/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmProtectionType of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * How content is protected.
 */
package com.solvolia.vgdrm.api.generic;

public enum VGDrmProtectionType {
    VGDRM_PROTECTION_TYPE_NONE(0),
    VGDRM_PROTECTION_TYPE_CISCO_DRM(1);

    private final int value;

    VGDrmProtectionType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
