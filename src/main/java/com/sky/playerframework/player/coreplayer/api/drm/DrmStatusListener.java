/*
 * Told when DRM status starts, stops, or fails with an integer code.
 */
package com.sky.playerframework.player.coreplayer.api.drm;

public interface DrmStatusListener {

    void onStarted();

    void onStopped();

    void onStatusError(DrmError error, int code);
}
