/*
 * Turns one grid row into the item shown in the now/next list. It always fills in the channel and
 * its logo URL. It then uses the current time, as minutes since midnight, to find the programme on
 * air, and fills in time and title for that programme and for up to two after it. Times go through
 * the injected formatter as offsets from now, and a slot with no programme is left unset.
 */
package com.welravel.uma.app.tvguide.handset.nownext.data;

import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.tvguide.views.GridRow;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.date.DateUtils;

import java.util.concurrent.TimeUnit;

/**
 * Map {@link GridRow} to {@link NowNextItem}, which is used for the UI view.
 */
public final class NowNextMapper {
    //Injected
    private final ImageUrlBuilder imageCache;
    private final DateFormatter durationFormatter;
    private final CalendarProvider clock;

    public NowNextMapper(ImageUrlBuilder imageCache, DateFormatter durationFormatter, CalendarProvider clock) {
        this.imageCache = imageCache;
        this.durationFormatter = durationFormatter;
        this.clock = clock;
    }

    public final NowNextItem map(GridRow row) {
        GridChannel channel = row.header;
        NowNextItem item = new NowNextItem();

        item.iconUrl = ImageUrlBuilder.buildImageUrl(channel.getLogoUrl(), channel.getName(), null, null);
        item.channel = channel;

        int nowIndex = -1;

        // Example: at 14:30, nowMinutes is 870. With end offsets 840, 900 and 960, the first entry
        // is skipped and nowIndex becomes 1, so the programme ending at 900 is "now". If no end
        // offset exceeds 870, or the row is empty, nowIndex stays -1.
        long nowMinutes = DateUtils.minutesSinceMidnight(clock.now());
        for (int i = 0; i < row.size(); i++) {
            GridProgramme programme = row.get(i);
            if (programme.getEndOffset() > nowMinutes) {
                nowIndex = i;
                break;
            }
        }

        // Programme slots are filled only when an on-air entry was found; otherwise the item
        // carries just the channel and icon URL.
        if (!row.isEmpty() && nowIndex != -1) {
            GridProgramme now = row.get(nowIndex);
            // next and later are the entries one and two places after now, or null when the row
            // ends first. For example, nowIndex 4 in a row of 6 gives next at 5 and no later.
            GridProgramme next = nowIndex + 1 < row.size() ? row.get(nowIndex + 1) : null;
            GridProgramme later = nowIndex + 2 < row.size() ? row.get(nowIndex + 2) : null;

            if (now != null) {
                item.nowTime = durationFormatter.formatOffsetFromNow((int) TimeUnit.MINUTES.toSeconds(now.getDayOffsetSeconds()));
                item.nowTitle = now.getTitle();
            }

            if (next != null) {
                item.nextTime = durationFormatter.formatOffsetFromNow((int) TimeUnit.MINUTES.toSeconds(next.getDayOffsetSeconds()));
                item.nextTitle = next.getTitle();
            }

            if (later != null) {
                item.laterTime = durationFormatter.formatOffsetFromNow((int) TimeUnit.MINUTES.toSeconds(later.getDayOffsetSeconds()));
                item.laterTitle = later.getTitle();
            }
        }

        return item;
    }
}
