/*
 * Playback situations that RestrictionSettings reads and writes, split into normal, sideload and
 * OTT phases.
 */
package com.welravel.uma.app.parentalcontrol.model;

public enum PlaybackMode {
    NORMAL_PLAYBACK,
    SIDELOAD_INITIATE,
    SIDELOAD_PLAYBACK,
    OTT_DOWNLOAD_INITIATE,
    OTT_DOWNLOAD_PLAYBACK,
    OTT_LINEAR_PLAYBACK
}
