/*
 * Protection schemes a stream profile may state; DefaultSettings uses VGC for its DRM profile and
 * NONE for its unprotected one.
 */
package com.sky.sps.api.play.payload;

public enum ProtectionType {
    WMDRM,
    PLAYREADY,
    VGC,
    MS3,
    FPS,
    NONE
}
