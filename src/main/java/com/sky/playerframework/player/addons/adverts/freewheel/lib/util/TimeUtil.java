/*
 * Parses an hh:mm:ss duration into milliseconds, so "00:00:50" gives 50000.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time duration Freewheel format is 00:00:00
 */
public final class TimeUtil {

    /**
     * Returns -1 when the text fails to parse or is null; a new formatter is created on each call.
     */
    public static long parseTime(String timeString) {
        long time = -1;
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GTM"));

        try {
            time = sdf.parse(timeString).getTime();
        } catch (ParseException | NullPointerException ignored) {
            // ignore
        }
        return time;
    }
}
