/*
 * Label formatter for linear broadcasts that shows the aired start time through the shared item
 * text formatter.
 */
package com.welravel.uma.app.common.collectionview.labels;

import android.content.Context;

import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.utils.date.DateFormatter;

public final class LinearStartFormatter extends WayToWatchFormatter {

    public LinearStartFormatter(Context context, DateFormatter dateFormatter, ItemTextFormatter expiryFormatter) {
        super(context, dateFormatter, expiryFormatter);
    }

    @Override
    public final String formatLabel(WayToWatch wayToWatch) {
        String startTime = null;
        // The instanceof check is false for null as well as for non-linear ways to watch, so both
        // give null.
        if (wayToWatch instanceof LinearWayToWatch) {
            LinearWayToWatch linearWayToWatch = (LinearWayToWatch) wayToWatch;
            startTime = expiryFormatter.formatAiredTime(linearWayToWatch.startTime);
        }

        return startTime;
    }
}
