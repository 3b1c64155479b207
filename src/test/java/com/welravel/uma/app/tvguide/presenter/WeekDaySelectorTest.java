/*
 * Checks WeekDaySelector's seven-day list and its selection rule, with the clock fixed at a year's
 * last day so that the week crosses into the next year. selector() wires a WeekDaysView that keeps
 * the last list it was given in shown, and a WeekDayListener whose current date comes from the
 * fixed clock. Only after both are set does it call populateDays.
 */
package com.welravel.uma.app.tvguide.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.tvguide.FixedTimeSource;
import com.welravel.uma.app.tvguide.grid.WeekDayListener;
import com.welravel.uma.app.tvguide.views.WeekDayVO;
import com.welravel.uma.app.tvguide.views.WeekDaysView;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeekDaySelectorTest {
    /** Tuesday 31 December 2019 14:05 UTC. */
    private final CalendarProvider clock = new CalendarProvider(new FixedTimeSource(1577801100000L));
    private final DateFormatter formatter = new DateFormatter(RuntimeEnvironment.getApplication().getResources(), clock);
    /**
     * Set on each setWeekDays, so it holds the last list the selector pushed to the view.
     */
    private List<WeekDayVO> shown;

    private WeekDaySelector selector() {
        WeekDaySelector selector = new WeekDaySelector(new DeviceInfo(RuntimeEnvironment.getApplication()), formatter);
        selector.guideView = new WeekDaysView() {
            @Override
            public void setWeekDays(List<WeekDayVO> weekDays) {
                shown = weekDays;
            }
        };
        selector.dateSource = new WeekDayListener() {
            @Override
            public Calendar getCurrentDate() {
                // The selector takes today from here, so the week starts at the fixed clock and
                // not at the device's date.
                return clock.now();
            }

            @Override
            public void onWeekDayChanged() {
            }
        };
        selector.populateDays();
        return selector;
    }

    @Test
    public void weekRunsFromTodayOverTheYearEnd() {
        List<WeekDayVO> days = selector().days;

        assertEquals(7, days.size());
        // Today's entry is keyed by the today label rather than by a date.
        assertEquals(formatter.patterns.todayLabel, days.get(0).key);
        Calendar day = clock.now();
        for (WeekDayVO weekDay : days) {
            assertEquals(formatter.formatSchedule(day), weekDay.label);
            // Adding a day of the year rolls into the next year, so every entry from index 1 on
            // carries a date in the new year.
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    @Test
    public void unknownDaySelectsTodayAndOnlyOneDayIsSelected() {
        WeekDaySelector selector = selector();

        selector.selectDay(selector.days.get(3));
        // A day not in the list does not leave day 3 selected; the selector falls back to today.
        selector.selectDay(new WeekDayVO("not in this week"));

        assertSame(selector.days.get(0), selector.selectedDay);
        int selected = 0;
        for (WeekDayVO day : shown) {
            selected += day.selected ? 1 : 0;
        }
        // Counts the selected flags in the list the view last got, which shows that the earlier
        // pick was cleared.
        assertEquals(1, selected);

        // A known day still selects after the fallback.
        selector.selectDay(selector.days.get(3));
        assertSame(selector.days.get(3), selector.selectedDay);
    }
}
