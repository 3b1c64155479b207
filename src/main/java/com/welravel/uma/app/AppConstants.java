package com.welravel.uma.app;

/**
 * Application constants.
 * These is a central set of constants used throughout the application
 * They can be centrally managed from this class.
 */
public final class AppConstants {

    /**
     * The OkHttp log level.
     */
    public static final okhttp3.a.a_2.a_3 LOG_LEVEL = okhttp3.a.a_2.a_3.NONE;

    /**
     * A default size.
     */
    public static final Integer DEFAULT_SIZE = 16;
}
