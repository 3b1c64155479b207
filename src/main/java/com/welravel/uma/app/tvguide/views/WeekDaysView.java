/*
 * Receives the list of days for the guide's day picker to show.
 */
package com.welravel.uma.app.tvguide.views;

import java.util.List;

public interface WeekDaysView {
    void setWeekDays(List<WeekDayVO> weekDays);
}
