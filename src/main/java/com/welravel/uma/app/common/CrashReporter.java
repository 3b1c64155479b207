/*
 * Accepts objects to record at three levels: plain log, warning and error.
 */
package com.welravel.uma.app.common;

public interface CrashReporter {

    void log(Object obj);

    void logWarning(Object obj);

    void logError(Object obj);
}
