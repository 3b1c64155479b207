/*
 * Progress of a downloaded item: lastPlayedPosition is measured against the total duration, which
 * is converted from milliseconds to seconds first. A null item gives position and duration 0, so
 * 0%.
 */
package com.welravel.uma.app.common.progress;

import com.welravel.uma.app.download.DownloadItem;

import java.util.concurrent.TimeUnit;

public final class MediaProgress extends ProgressState {
    private final DownloadItem media;

    public MediaProgress(DownloadItem media) {
        this.media = media;
    }

    @Override
    public final boolean isRecording() {
        return false;
    }

    @Override
    protected final long getPosition() {
        return media != null ? media.lastPlayedPosition : 0;
    }

    @Override
    protected final long getDuration() {
        return media != null ? TimeUnit.MILLISECONDS.toSeconds(media.totalDuration) : 0;
    }
}
