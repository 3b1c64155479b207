/*
 * Sorts a playable item into one of eight kinds and derives yes/no traits from the kind. Each
 * predicate is a fixed membership test on the constant, and some traits are built from others.
 */
package com.sky.playerframework.player.coreplayer.api.player;

import java.util.Locale;

public enum ItemType {

    LINEAR,
    LINEAR_OTT,
    LINEAR_RESTART_OTT,
    LOCAL_SIDELOAD_FILE,
    LOCAL_OTT_DOWNLOAD_FILE,
    VOD,
    VOD_OTT,
    PVR;


    /**
     * Only box streams (LINEAR, PVR, VOD) need a secure session; local files and OTT kinds return
     * false.
     */
    public final boolean isSecureSessionRequired() {
        return isBoxStream();
    }

    public final boolean isLinear() {
        return this == ItemType.LINEAR || this == ItemType.LINEAR_OTT || this == ItemType.LINEAR_RESTART_OTT;
    }

    public final boolean isOttStream() {
        return this == ItemType.LINEAR_OTT || this == ItemType.LINEAR_RESTART_OTT || this == ItemType.VOD_OTT;
    }

    /**
     * True only for LINEAR_OTT and LINEAR_RESTART_OTT, the kinds that are both linear and OTT.
     */
    public final boolean isLinearOtt() {
        return isLinear() && isOttStream();
    }

    public final boolean isLocalStream() {
        return this == ItemType.LOCAL_SIDELOAD_FILE || this == ItemType.LOCAL_OTT_DOWNLOAD_FILE;
    }

    public final boolean isBoxStream() {
        return this == ItemType.LINEAR || this == ItemType.PVR || this == ItemType.VOD;
    }

    public final boolean isSvod() {
        return this == VOD_OTT || this == VOD;
    }

    /**
     * True for both local file kinds and for PVR.
     */
    public final boolean isDvod() {
        return this.isLocalStream() || this == PVR;
    }

    /**
     * Locale.US keeps case mapping independent of the device locale, so "vod_ott" always maps to
     * VOD_OTT. An unknown name throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static ItemType parseItemType(final String val) {
        return valueOf(val.toUpperCase(Locale.US));
    }
}
