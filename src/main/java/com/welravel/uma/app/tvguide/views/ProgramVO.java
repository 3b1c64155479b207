/*
 * Wraps one scheduled programme for the guide grid by copying fields from a ScheduleItem at
 * construction, then answering the GridProgramme and TimedProgramme queries from them. The
 * injected CalendarProvider is used only by isOnNow, so live status is worked out again on each
 * call. Selection, reminder, playable state and the primary and secondary ids are the mutable
 * parts, changed after construction through setters or public fields. Two instances are equal when
 * their event id and service id match.
 */
package com.welravel.uma.app.tvguide.views;

import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.gridview.interfaces.TimedProgramme;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.concurrent.TimeUnit;

public final class ProgramVO implements GridProgramme, TimedProgramme {
    public final String programUuid;
    private final boolean canSeriesLink;
    private final boolean canBook;
    public final int seasonNumber;
    public final int episodeNumber;
    private boolean selected;
    private final CalendarProvider clock;
    public int durationMinutes;
    public String title;
    private String eventId;
    public final long startTimeSeconds;
    public String serviceId;
    public boolean hasReminder;
    /**
     * Set directly by callers; it decides which id getDisplayId returns and what isPlayable
     * reports.
     */
    public boolean playable;
    private int dayOffsetSeconds;
    private String rating;
    private final long endTimeSeconds;
    private String primaryId;
    private String secondaryId;

    public ProgramVO(final ScheduleItem schedule, CalendarProvider clock, long dStartAsMins) {
        this.serviceId = schedule.getServiceId();
        this.eventId = schedule.getEid();
        this.title = schedule.getTitle();
        this.startTimeSeconds = schedule.getStartTimeSeconds();
        this.endTimeSeconds = schedule.getEndTimeSeconds();
        // The schedule duration is in seconds, and toMinutes truncates, so 5430 seconds (90.5
        // minutes) becomes 90.
        this.durationMinutes = (int) TimeUnit.SECONDS.toMinutes(schedule.getDuration());
        this.selected = false;
        this.programUuid = schedule.getProgramUuid();
        this.canSeriesLink = schedule.canSeriesLink();
        this.canBook = schedule.canBook();
        this.seasonNumber = schedule.getSeasonNumber();
        this.episodeNumber = schedule.getEpisodeNumber();
        this.clock = clock;
        // Holds the minute offset passed in (ProgramFactory computes it in minutes), narrowed from
        // long to int; getEndOffset adds durationMinutes to it.
        this.dayOffsetSeconds = (int) dStartAsMins;
        this.rating = schedule.getRating();
    }

    @Override
    public final String getServiceId() {
        return serviceId;
    }

    @Override
    public final boolean isNew() {
        return canSeriesLink;
    }

    @Override
    public final long getStartTime() {
        return startTimeSeconds;
    }

    @Override
    public final boolean isHd() {
        return canBook;
    }

    @Override
    public final int getRating() {
        return seasonNumber;
    }

    @Override
    public final int getDurationMinutes() {
        return durationMinutes;
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final void setSelected(final boolean selected) {
        this.selected = selected;
    }

    @Override
    public final boolean isOnNow() {
        long now = clock.currentEpochSeconds();
        // The end comes from start plus the truncated duration, not from the stored
        // endTimeSeconds. Both bounds are inclusive: with a start of 1000 and 30 minutes, any now
        // from 1000 through 2800 counts as on now.
        long endTimeSeconds = this.startTimeSeconds + TimeUnit.MINUTES.toSeconds(this.durationMinutes);
        return now >= this.startTimeSeconds && now <= endTimeSeconds;
    }

    @Override
    public final void setIds(final String pid, final String sid) {
        primaryId = pid;
        secondaryId = sid;
    }

    @Override
    public final boolean isPlayable() {
        return playable;
    }

    @Override
    public final boolean hasReminder() {
        return hasReminder;
    }

    @Override
    public final boolean isRecording() {
        return hasReminder;
    }

    @Override
    public final int getRuntime() {
        return durationMinutes;
    }

    @Override
    public final long getEndTimeSeconds() {
        return endTimeSeconds;
    }

    @Override
    public final int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public final int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public final boolean hasPrimaryId() {
        return primaryId != null;
    }

    @Override
    public final String getDisplayId() {
        // Playable programmes show the secondary id and all others the primary; either may be null
        // until setIds is called.
        return playable ? secondaryId : primaryId;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getEventId() {
        return eventId;
    }

    @Override
    public final int getDayOffsetSeconds() {
        return dayOffsetSeconds;
    }

    @Override
    public final long getStartTimeSeconds() {
        return startTimeSeconds;
    }

    @Override
    public final int getDuration() {
        return durationMinutes;
    }

    @Override
    public final String getAgeRating() {
        return rating;
    }

    @Override
    public final int getEndOffset() {
        // Both terms are minutes: a programme offset 120 minutes into the day and lasting 45
        // minutes ends at offset 165.
        return dayOffsetSeconds + durationMinutes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ProgramVO programVO1 = (ProgramVO) other;

        // eventId and serviceId must be non-null. serviceId is public and mutable, and changing it
        // after the object is placed in a hash-based collection changes its hash code.
        return eventId.equals(programVO1.eventId)
                && serviceId.equals(programVO1.serviceId);
    }

    @Override
    public final int hashCode() {
        int result = serviceId.hashCode();
        result = 31 * result + eventId.hashCode();
        return result;
    }

    @Override
    public final String getProgramUuid() {
        return programUuid;
    }
}
