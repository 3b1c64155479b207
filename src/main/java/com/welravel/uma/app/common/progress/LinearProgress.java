/*
 * Progress of a linear broadcast at time now, measured against the way-to-watch's start time and
 * duration. A null way-to-watch gives zero for both, so 0%.
 */
package com.welravel.uma.app.common.progress;

import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;

public final class LinearProgress extends ProgressState {
    private final LinearWayToWatch wayToWatch;
    private final boolean recording;
    private final long now;

    public LinearProgress(LinearWayToWatch wayToWatch, boolean recording, long now) {
        this.wayToWatch = wayToWatch;
        this.recording = recording;
        this.now = now;
    }

    @Override
    protected final long getPosition() {
        long position = 0;
        if (wayToWatch != null) {
            // The result is clamped at the duration so a finished broadcast stops at 100%. For
            // example, start 1000, duration 3600 and now 5000 gives 3600. Before the start the
            // result is negative, giving 0%.
            position = now - wayToWatch.startTime;
            if (position > wayToWatch.duration) {
                position = wayToWatch.duration;
            }
        }
        return position;
    }

    @Override
    protected final long getDuration() {
        return wayToWatch != null ? wayToWatch.duration : 0;
    }

    @Override
    public final boolean isRecording() {
        return recording;
    }
}
