/*
 * Holds one UmaPlaybackParams in a final package-visible field set at construction.
 */
package com.welravel.uma.app.video;

public final class PlaybackParamsHolder {

    final UmaPlaybackParams playbackParams;

    public PlaybackParamsHolder(UmaPlaybackParams playbackParams) {
        this.playbackParams = playbackParams;
    }
}
