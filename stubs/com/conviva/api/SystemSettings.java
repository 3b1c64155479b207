// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// the library's own settings.
package com.conviva.api;

public class SystemSettings {
    public LogLevel logLevel = LogLevel.ERROR;
    public boolean allowUncaughtExceptions = true;

    public enum LogLevel {
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        NONE
    }
}
