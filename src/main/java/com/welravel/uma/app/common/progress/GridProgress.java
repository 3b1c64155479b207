/*
 * Progress of a grid programme at time now: position is seconds since the programme's start, and
 * duration is its length in minutes converted to seconds.
 */
package com.welravel.uma.app.common.progress;

import com.welravel.uma.gridview.interfaces.GridProgramme;

import java.util.concurrent.TimeUnit;

public final class GridProgress extends ProgressState {
    private final GridProgramme programme;
    private final int state;
    private final long now;

    public GridProgress(GridProgramme programme, int state, long now) {
        this.programme = programme;
        this.state = state;
        this.now = now;
    }

    @Override
    protected final long getPosition() {
        // Before the start this is negative, which computePercent treats as 0%. There is no clamp,
        // so 7200 seconds into a 3600-second slot gives 200%.
        return now - programme.getStartTimeSeconds();
    }

    @Override
    protected final long getDuration() {
        return TimeUnit.MINUTES.toSeconds(programme.getDurationMinutes());
    }

    @Override
    public final boolean isRecording() {
        // states 1 and 2 mark a programme that is being recorded
        return state == 1 || state == 2;
    }
}
