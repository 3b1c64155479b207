package com.sky.playerframework.player.coreplayer.api.drm;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;

/*****************************************************************************
 * Interface for drm player to react on standard player functions
 *****************************************************************************/
public interface DrmPlayer {

    /**
     * Prepare DRM player.
     */
    void prepare();

    /**
     * Set the errors listener.
     *
     * @param errorListener DrmErrorListener to use
     */
    void setErrorListener(DrmErrorListener errorListener);

    /**
     * Set the playback parameters on the drm client.
     *
     * @param params PlaybackParams object
     */
    void setPlaybackParams(PlaybackParams params);

    /**
     * Get current drm manager state.
     * @return Drm manager state.
     */
    int getState();

    /**
     * Stop the drm player.
     */
    void stop();
}
