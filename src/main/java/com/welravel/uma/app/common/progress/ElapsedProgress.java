/*
 * Progress from a position and duration that are given directly, never shown as recording.
 * ProgressFactory builds it when an explicit position is known.
 */
package com.welravel.uma.app.common.progress;

public final class ElapsedProgress extends ProgressState {
    private long position;
    private final long duration;

    public ElapsedProgress(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final boolean isRecording() {
        return false;
    }

    @Override
    protected final long getPosition() {
        return position;
    }

    @Override
    protected final long getDuration() {
        return duration;
    }
}
