/*
 * Builds the day list for the guide's day picker, today plus the six following days, and tracks
 * which entry is selected. populateDays needs dateSource assigned first because it clones that
 * source's current date. The constructor leaves dateSource null, so callers assign it and call
 * populateDays themselves. selectDay needs guideView set, because it pushes the list to the view
 * after marking exactly one day selected.
 */
package com.welravel.uma.app.tvguide.presenter;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.tvguide.grid.WeekDayListener;
import com.welravel.uma.app.tvguide.views.WeekDayVO;
import com.welravel.uma.app.tvguide.views.WeekDaysView;
import com.welravel.uma.utils.date.DateFormatter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Provides week day data to Guide View
 */
public final class WeekDaySelector {
    public final List<WeekDayVO> days;
    public WeekDaysView guideView;
    public WeekDayListener dateSource;
    public WeekDayVO selectedDay;
    private final DeviceInfo config;
    private final DateFormatter formatters;

    public WeekDaySelector(DeviceInfo config, DateFormatter formatters) {
        this.config = config;
        guideView = null;
        dateSource = null;
        this.days = new ArrayList<>();
        this.formatters = formatters;
        if (dateSource != null) {
            populateDays();
        }
    }

    /**
     * used to set up days headers
     */
    public final void populateDays() {
        // Cloning keeps the daily increments below from moving the date source's own calendar.
        Calendar startDate = (Calendar) dateSource.getCurrentDate().clone();

        // Clearing first makes repeated calls rebuild the list instead of appending another week.
        days.clear();

        // Today uses the shorter constructor with the fixed today label instead of formatted
        // dates.
        WeekDayVO today = new WeekDayVO(formatters.formatSchedule(startDate), formatters.patterns.todayLabel);
        days.add(today);

        for (int i = 0; i < 6; i++) {
            // Adding to DAY_OF_YEAR rolls over month and year ends, so a week starting on 30
            // December runs into January.
            startDate.add(Calendar.DAY_OF_YEAR, 1);

            // the formatter creates its date formats lazily and caches them
            if (formatters.shortDateFormat == null) {
                formatters.shortDateFormat = formatters.createDateFormat(formatters.patterns.shortDate);
            }
            DateFormat shortDateFormat = formatters.shortDateFormat;
            if (formatters.fullDateFormat == null) {
                formatters.fullDateFormat = formatters.createDateFormat(formatters.patterns.fullDate);
            }
            DateFormat fullDateFormat = formatters.fullDateFormat;
            if (formatters.longDateFormat == null) {
                formatters.longDateFormat = formatters.createDateFormat(formatters.patterns.longDate);
            }
            DateFormat longDateFormat = formatters.longDateFormat;

            String headerSmall;

            // Small screens show only the locale's short weekday name; larger screens show the
            // short date pattern.
            if (config.isSmallScreen()) {
                headerSmall = startDate.getDisplayName(
                        Calendar.DAY_OF_WEEK,
                        Calendar.SHORT,
                        Locale.getDefault());
            } else {
                headerSmall = shortDateFormat.format(startDate.getTime());
            }

            days.add(new WeekDayVO(
                            headerSmall,
                            fullDateFormat.format(startDate.getTime()),
                            formatters.formatSchedule(startDate),
                            longDateFormat.format(startDate.getTime())
                    )
            );
        }
    }

    /**
     * Sets the selected day, falling back to the first day when the given one is not found
     */
    public final void selectDay(WeekDayVO requestedDay) {
        selectedDay = null;

        for (WeekDayVO day : days) {
            day.selected = false;
        }

        // Falls back to the first entry (today); populateDays must have run, since get(0) on an
        // empty list throws.
        selectedDay = days.get(0);

        if (requestedDay != null) {
            int index = days.indexOf(requestedDay);
            // Index 0 already matches the default, and -1 (not found, by WeekDayVO.equals) keeps
            // today selected.
            if (index > 0) {
                selectedDay = days.get(index);
            }
        }

        selectedDay.selected = true;
        guideView.setWeekDays(days);
    }
}
