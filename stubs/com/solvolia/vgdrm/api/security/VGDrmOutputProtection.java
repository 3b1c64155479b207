/*
 * Stand-in for com.solvolia.vgdrm.api.security.VGDrmOutputProtection of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Output protection of the device's displays.
 */
package com.solvolia.vgdrm.api.security;

public interface VGDrmOutputProtection {
}
