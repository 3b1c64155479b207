/*
 * Label formatter for SVod ways to watch that shows the aired date through the shared item text
 * formatter.
 */
package com.welravel.uma.app.common.collectionview.labels;

import android.content.Context;

import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.waystowatch.SVodWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.utils.date.DateFormatter;

public final class SVodBroadcastFormatter extends WayToWatchFormatter {

    public SVodBroadcastFormatter(Context context, DateFormatter dateFormatter, ItemTextFormatter expiryFormatter) {
        super(context, dateFormatter, expiryFormatter);
    }

    @Override
    public final String formatLabel(WayToWatch wayToWatch) {
        String broadcastDate = null;
        if (wayToWatch instanceof SVodWayToWatch) {
            SVodWayToWatch sVodWayToWatch = (SVodWayToWatch) wayToWatch;
            // A zero or negative broadcast time means no date, so null is returned, just as it is
            // for any other kind of way to watch.
            if (sVodWayToWatch.broadcastTime > 0) {
                broadcastDate = expiryFormatter.formatAiredDate(sVodWayToWatch.broadcastTime);
            }
        }

        return broadcastDate;
    }
}
