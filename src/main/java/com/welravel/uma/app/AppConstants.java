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
    public static final okhttp3.logging.HttpLoggingInterceptor.Level LOG_LEVEL = okhttp3.logging.HttpLoggingInterceptor.Level.NONE;

    /**
     * A default size.
     */
    public static final Integer DEFAULT_SIZE = 16;
}
