/*
 * Callback that receives one UmaPlaybackParams instance through onParams.
 */
package com.welravel.uma.app.video;

public interface PlaybackParamsCallback {

    void onParams(UmaPlaybackParams playbackParams);

}
