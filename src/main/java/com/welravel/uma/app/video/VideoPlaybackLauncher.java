package com.welravel.uma.app.video;

import android.content.Context;

/**
 * Starts the player for the given parameters from a caller context.
 */
public interface VideoPlaybackLauncher {

    /**
     * Starts video playback.
     *
     * @param params  Playback parameters
     * @param context Context
     */
    void launchVideoPlayback(UmaPlaybackParams params, Context context);
}
