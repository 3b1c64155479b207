/*
 * Parses an HH:mm:ss string into milliseconds from the epoch base date, so the difference between
 * two results is a duration; 00:00:30 and 00:01:00 differ by 30000. Null input or a parse failure
 * returns null.
 */
package com.sky.playerframework.player.addons.adverts.freewheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeParser {
    public static Long parseTime(String time) {
        Long timeMillis = null;
        if (time != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                format.setTimeZone(TimeZone.getTimeZone("GTM"));
                Date date = format.parse(time);
                timeMillis = date.getTime();
            } catch (ParseException exception) {

                exception.printStackTrace();
            }
        }
        return timeMillis;
    }
}
