/*
 * Time abstraction for the clock step, covering date formatting, calendar access, connectivity and
 * permission checks, and blocking waits.
 */
package com.welravel.bootstrap.uma.steps.clock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public interface TimeSource {

    SimpleDateFormat formatDate(String format);

    Calendar getCalendar();

    boolean isAllowed();

    boolean isConnected();

    void waitFor(long interval, TimeUnit timeUnit);
}
