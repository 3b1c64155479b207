/*
 * Turns a millisecond count into a clock string, H:MM:SS from one hour up and M:SS below;
 * Locale.US keeps the digits ASCII.
 */
package com.welravel.uma.app.video.playerui;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeFormatter {
    public static String formatTime(long millis) {
        String formattedTime;
        long hours;
        long minutes;
        long seconds;
        hours = TimeUnit.MILLISECONDS.toHours(millis);
        minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes);

        // 3,725,000 ms splits into 1 h, 2 min and 5 s and gives "1:02:05", while 65,000 ms gives
        // "1:05".
        if (0 < hours) {
            formattedTime = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            formattedTime = String.format(Locale.US, "%d:%02d", minutes, seconds);
        }
        // Negative input gives negative parts, so -5,000 ms becomes "--:--". The conversions
        // truncate toward zero, so -500 ms still prints "0:00".
        if (0 > minutes || 0 > seconds || 0 > hours) {
            formattedTime = "--:--";
        }
        return formattedTime;
    }
}
