/*
 * Converts TTML time expressions to milliseconds, either clock form with a fraction or a plain
 * number.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.parsing;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reusable parser for timing.
 *
 *
 */
public final class TimeParser {
    /**
     * Matches h:m:s.fraction; the fraction is read as decimal seconds to millisecond precision, so
     * "00:00:01.5" gives 1500.
     */
    private static final Pattern timePattern = Pattern.compile("([\\d]+):([\\d]+):([\\d]+)\\.([\\d]+)");

    /**
     * Returns -1 when nothing matches, for example "00:00:05" with no fraction. The fraction is
     * padded and cut to three digits, so "01:02:03.4" gives 400 + 3000 + 120000 + 3600000 =
     * 3723400. find lets the match start anywhere in the string.
     */
    public static long parseTimeStamp(final String timeStamp) throws ParseException {
        final Matcher m = timePattern.matcher(timeStamp);
        if (m.find()) {
            long diff = Long.parseLong((m.group(4) + "00").substring(0, 3));
            diff += Integer.parseInt(m.group(3)) * 1000L;
            diff += Integer.parseInt(m.group(2)) * 60000L;
            diff += Integer.parseInt(m.group(1)) * 3600000L;
            return diff;
        }
        return -1;
    }

    /**
     * All characters other than digits and dots are stripped, so the unit is dropped: "40ms" gives
     * 40.
     */
    public static long parseNumericTime(final String text) {
        String ms = text.replaceAll("[^\\d.]", "");
        return Long.parseLong(ms);
    }
}
