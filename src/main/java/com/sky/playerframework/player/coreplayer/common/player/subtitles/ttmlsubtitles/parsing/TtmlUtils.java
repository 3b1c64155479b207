/*
 * Shared static helpers for the TTML parsers: converting time expressions to milliseconds, reading
 * two-number size pairs, and turning rgb or rgba strings into packed ARGB integers.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.parsing;

import android.text.TextUtils;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Base utilities for TTML.
 *
 *
 */
public class TtmlUtils {
    /**
     * Used by parseSize to take the two leading integers of a pair such as "1920px 1080px".
     */
    private static final Pattern colorPattern = Pattern.compile("([\\d]+)([\\a-z%])+\\s([\\d]+)([\\a-z%]+)");

    protected TtmlUtils() {
    }

    private static Integer parseChannel(String chan) {
        if (chan != null) {
            // A channel with a dot is a fraction of 255, truncated: "0.5" gives 127; otherwise it
            // is read as an integer.
            int chanInt= chan.contains(".") ? (int) (Float.valueOf(chan) * 255) : Integer.valueOf(chan);
            return chanInt;
        }
        return null;
    }

    private static Integer parseRgbaColor(String rgba) {
        if (rgba != null) {
            String[] chans = rgba.split(",");
            if (chans != null && (chans.length == 3 || chans.length == 4)) {
                int red = parseChannel(chans[0]);
                int green = parseChannel(chans[1]);
                int blue = parseChannel(chans[2]);

                // Three channels mean opaque, alpha 255. "255,0,0" packs to 0xFFFF0000, a negative
                // int.
                int alpha = chans.length == 3 ? 255 : parseChannel(chans[3]);
                return (alpha << 24) + (red << 16) + (green << 8) + blue;
            }
        }
        return null;
    }

    protected static Integer parseColor(String color) {
        if (color != null) {
            if (color.startsWith("rgba(") && color.endsWith(")")) {
                // Only rgb( and rgba( forms are handled; any other notation returns null.
                return parseRgbaColor(color.substring(5, color.indexOf(")")));
            } else if (color.startsWith("rgb(") && color.endsWith(")")) {
                return parseRgbaColor(color.substring(4, color.indexOf(")")));
            }
        }
        return null;
    }

    /**
     * null or a value containing '-' gives 0; a clock value that does not match gives -1, passed
     * on unchanged.
     */
    public static long parseTime(String time) {
        long ms = 0;
        try {
            if (time != null) {
                if (time.indexOf(':') != -1) {
                    ms = TimeParser.parseTimeStamp(time);
                } else if (time.indexOf('-') == -1) {
                    ms = TimeParser.parseNumericTime(time);
                }
            }
        } catch (ParseException ignored) {
        }
        return ms;
    }

    /**
     * For "10% 20%" this returns {10, 20}; empty or null input and input that does not match
     * return null.
     */
    public static double[] parseSize(String size) {
        if (!TextUtils.isEmpty(size)) {
            Matcher m = colorPattern.matcher(size);
            if (m.find()) {
                String width = m.group(1);
                String height = m.group(3);
                return new double[]{Integer.parseInt(width), Integer.parseInt(height)};
            }
        }
        return null;
    }
}
