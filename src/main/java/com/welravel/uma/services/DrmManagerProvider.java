/*
 * Gives callers the DRM manager, typed as a PlaybackListener, on each call.
 */
package com.welravel.uma.services;

/**
 * Hands out the DRM manager at the time it is needed.
 */
public interface DrmManagerProvider {
    PlaybackListener getDrmManager();
}
