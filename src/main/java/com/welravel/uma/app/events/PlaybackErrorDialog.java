/*
 * Settings for a playback error dialog. Fields marked transient are skipped by serializers that
 * honour that modifier.
 */
package com.welravel.uma.app.events;

import com.welravel.skyq.R;
import com.welravel.uma.app.video.UmaPlaybackParams;

public final class PlaybackErrorDialog {

    public MediaInfo mediaInfo;
    public String title;
    public int retries;
    public int priority;
    public int flags;
    public transient String errorMessage;
    public transient int positiveButtonTextRes;
    public transient int negativeButtonTextRes;
    public transient UmaPlaybackParams playbackParams;

    /**
     * Starts with an empty MediaInfo, the OK string as the positive label and -1 for the negative
     * label.
     */
    public PlaybackErrorDialog() {
        mediaInfo = new MediaInfo();
        positiveButtonTextRes = R.string.error_dialog_ok;
        negativeButtonTextRes = -1;
    }
}
