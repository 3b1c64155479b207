/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmSourceType of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Where an asset or session's content comes from.
 */
package com.solvolia.vgdrm.api.generic;

public enum VGDrmSourceType {
    VGDRM_SOURCE_TYPE_OTT_HLS(0),
    VGDRM_SOURCE_TYPE_HOMENETWORK_DLNA(1),
    VGDRM_SOURCE_TYPE_HOMENETWORK_DIRECT(2),
    VGDRM_SOURCE_TYPE_LOCAL(3);

    private final int value;

    VGDrmSourceType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static VGDrmSourceType getVGDrmSourceTypeByType(int type) {
        for (VGDrmSourceType sourceType : values()) {
            if (sourceType.value == type) {
                return sourceType;
            }
        }
        return null;
    }
}
