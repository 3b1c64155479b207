/*
 * Label formatter for linear broadcasts. It shows a date and time before the programme starts or
 * after it ends, and a start-to-end time range while it is on air. Non-linear input, including
 * null, gives null.
 */
package com.welravel.uma.app.common.collectionview.labels;

import android.content.Context;

import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class LinearTimeRangeFormatter extends WayToWatchFormatter {

    public LinearTimeRangeFormatter(Context context, DateFormatter dateFormatter, ItemTextFormatter expiryFormatter) {
        super(context, dateFormatter, expiryFormatter);
    }

    @Override
    public final String formatLabel(WayToWatch wayToWatch) {
        String timeRange = null;
        if (wayToWatch instanceof LinearWayToWatch) {
            LinearWayToWatch linearWayToWatch = (LinearWayToWatch) wayToWatch;
            DateFormatter formatter = dateFormatter;
            // Start and end are held in seconds and are turned into Calendars so they can be
            // compared with the clock's current time.
            Calendar start = toCalendar(linearWayToWatch.startTime);
            Calendar end = toCalendar(linearWayToWatch.endTime);
            Calendar now = formatter.clock.now();
            // Before the start or after the end a single date is shown, otherwise the start and end times
            timeRange = now.before(start) ? formatter.formatDateTime(start, true, true)
                    : now.after(end) ? formatter.formatDateTime(end, true, true)
                    : String.format(formatter.strings.timeRangeFormat, formatter.formatTime(start), formatter.formatTime(end));
        }

        return timeRange;
    }

    private static Calendar toCalendar(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(TimeUnit.SECONDS.toMillis(seconds));
        return c;
    }
}
