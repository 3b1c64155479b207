/*
 * Base for formatters keyed on a way to watch. create picks the subclass, formatLabel gives each
 * subclass's own short label, and formatWayToWatch builds the shared status label.
 */
package com.welravel.uma.app.common.collectionview.labels;

import android.content.Context;

import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.SVodWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.utils.date.DateFormatter;

public abstract class WayToWatchFormatter extends LabelFormatter {

    protected WayToWatchFormatter(Context context, DateFormatter dateFormatter, ItemTextFormatter availableUntilFormatter) {
        super(context, dateFormatter, availableUntilFormatter);
    }

    public static WayToWatchFormatter create(WayToWatch wayToWatch, Context context,
                                             DateFormatter dateFormatter, ItemTextFormatter availableUntilFormatter) {
        // Anything that is not linear, including null, gets the SVod formatter, which returns null
        // from formatLabel for non-SVod input.
        return wayToWatch instanceof LinearWayToWatch ?
                new LinearStartFormatter(context, dateFormatter, availableUntilFormatter) :
                new SVodBroadcastFormatter(context, dateFormatter, availableUntilFormatter);
    }

    public final String formatWayToWatch(WayToWatch wayToWatch, PvrItem pvrItem) {
        // Only SVod ways to watch supply an availability end time. Every other kind passes 0 to
        // formatPvrLabel.
        long availableUntilTime = wayToWatch instanceof SVodWayToWatch ?
                ((SVodWayToWatch) wayToWatch).availableEndTime : 0;
        return formatPvrLabel(availableUntilTime, pvrItem);
    }

    public abstract String formatLabel(WayToWatch wayToWatch);
}
