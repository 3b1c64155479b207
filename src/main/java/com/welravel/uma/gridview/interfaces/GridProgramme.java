/*
 * Describes a programme as one cell of the grid: its ids, title and rating, its timing values, and
 * its state flags for display. Selection and the ids set through setIds are the only values that
 * callers can change through this interface.
 */
package com.welravel.uma.gridview.interfaces;

/**
 * A programme shown as one cell of the programme grid.
 */
public interface GridProgramme {
    String getEventId();

    String getServiceId();

    String getProgramUuid();

    String getTitle();

    String getAgeRating();

    /** The start time. */
    long getStartTime();

    long getStartTimeSeconds();

    /** Minutes from the start of the grid's day to the programme's start. */
    int getDayOffsetSeconds();

    /** Minutes from the start of the grid's day to the programme's end. */
    int getEndOffset();

    int getDuration();

    int getDurationMinutes();

    boolean isOnNow();

    boolean isPlayable();

    boolean hasReminder();

    /** Whether the programme is booked as part of a series recording. */
    boolean isRecording();

    boolean isSelected();

    void setSelected(boolean selected);

    void setIds(String primaryId, String secondaryId);

    boolean hasPrimaryId();

    String getDisplayId();
}
