/*
 * Pairs a sideload request's parameters with its current state, so an entry can be found by asset
 * id.
 */
package com.welravel.uma.services;

import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * Stores the params & state of a sideload request.
 */
final class SideloadEntry {

    public SideloadParams params;

    public SideloadState state;

    public SideloadEntry(SideloadParams params, SideloadState state) {
        this.params = params;
        this.state = state;
    }

    /**
     * Null params never match; the check calls equals on params.assetId, so that field must be
     * non-null.
     */
    public final boolean matchesId(String assetId) {
        return (params != null && params.assetId.equals(assetId));
    }
}
