package com.welravel.uma.app.tvguide.handset.loading.range;

import com.welravel.uma.app.tvguide.views.WeekDayVO;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

/**
 * Provides the day label for the current time.
 */
public final class DayLabelProvider {
    private final DateFormatter formatter;
    public final CalendarProvider time;

    /**
     * Constructor
     */
    public DayLabelProvider(CalendarProvider time, DateFormatter formatter) {
        this.time = time;
        this.formatter = formatter;
    }

    /**
     * Returns the day label representing the current epoch time
     * @return day label
     */
    public String getDayLabel() {
        return new WeekDayVO(
                formatter.formatSchedule(time.now()),
                formatter.scheduleStrings.values)
                .label;
    }

}
