/*
 * Progress of a schedule slot, where position holds absolute epoch seconds and getPosition
 * subtracts the schedule's start. The schedule and position fields are set directly after
 * construction, as createScheduled does.
 */
package com.welravel.uma.app.common.progress;

import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.utils.date.CalendarProvider;

public final class ScheduleProgress extends PvrProgress {
    public final CalendarProvider clock;
    public ScheduleItem schedule;
    public long position;

    public ScheduleProgress(CalendarProvider clock) {
        super(null);
        this.clock = clock;
    }

    @Override
    public final boolean isComplete() {
        // Complete only for a bookable slot whose range contains position, start inclusive and end
        // exclusive. A null schedule is never complete.
        boolean abortInteraction = schedule == null || !schedule.canBook();
        return !abortInteraction
            && position >= schedule.getStartTimeSeconds()
            && position < schedule.getEndTimeSeconds();
    }

    @Override
    public final int getPercent() {
        // This calls computePercent directly, skipping PvrProgress's 100% at position 0, so a slot
        // that is just starting shows 0%.
        return computePercent();
    }

    public final void setItem(PvrItem recording) {
        item = recording;
    }

    @Override
    protected final long getPosition() {
        return schedule != null ? position - schedule.getStartTimeSeconds() : 0;
    }

    @Override
    protected final long getDuration() {
        return schedule != null ? schedule.getDuration() : 0;
    }
}
