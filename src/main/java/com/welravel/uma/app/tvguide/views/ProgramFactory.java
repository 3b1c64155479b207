/*
 * Builds a ProgramVO from a schedule item. It parses the item's date string, counts the minutes
 * between the event start and that date, and hands that count to ProgramVO as its day offset.
 */
package com.welravel.uma.app.tvguide.views;

import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.date.DateUtils;

import java.util.Calendar;

public final class ProgramFactory {

    public static ProgramVO create(ScheduleItem originalSchedule, CalendarProvider clock, DateFormatter dateFormatter) {
        Calendar dateAsCalendar = dateFormatter.parseScheduleDate(originalSchedule.getDate());
        long dateAsMinutePlusEventAsMins = DateUtils.minutesBetween(clock.calendarForEpochSeconds(originalSchedule.getStartTimeSeconds()), dateAsCalendar);
        return new ProgramVO(originalSchedule, clock, dateAsMinutePlusEventAsMins);
    }
}
