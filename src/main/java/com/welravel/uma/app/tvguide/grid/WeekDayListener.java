/*
 * Callback contract that exposes a current date and is told when the chosen week day changes.
 */
package com.welravel.uma.app.tvguide.grid;

import java.util.Calendar;

public interface WeekDayListener {
    Calendar getCurrentDate();

    void onWeekDayChanged();
}
