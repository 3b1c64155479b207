/*
 * Progress of a PVR recording: while recording, position is seconds since the scheduled start at
 * the given time; otherwise it is the last played position.
 */
package com.welravel.uma.app.common.progress;

import com.welravel.uma.ethan.api.pvr.PvrItem;

public final class RecordedProgress extends PvrProgress {
    private final long currentTime;

    public RecordedProgress(PvrItem item, long currentTime) {
        super(item);
        this.currentTime = currentTime;
    }

    @Override
    public final boolean isRecording() {
        // Unlike the parent, a missing item is never recording, because the service is not
        // consulted.
        return item != null ? item.isRecording() : false;
    }

    @Override
    protected final long getPosition() {
        // A null item keeps -1, which is not above the -1 offset, so it is not complete and the
        // percent is 0.
        long position = -1;
        if (isRecording()) {
            if (item != null) {
                position = currentTime - item.getScheduledStartTimeSeconds();
            }
        } else {
            if (item != null) {
                position = item.getLastPlayedPositionSeconds();
            }
        }
        return position;
    }

    @Override
    protected final long getDuration() {
        // The recorded duration is preferred once known; otherwise the scheduled duration is used.
        return item != null ?
            (item.hasRecordedDuration() ? item.getRecordedDuration() : item.getScheduledDuration())
            : 0;
    }
}
