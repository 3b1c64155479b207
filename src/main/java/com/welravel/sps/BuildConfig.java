package com.welravel.sps;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Build settings of the playback-rights client (what an Android build generates as BuildConfig).
 */
public final class BuildConfig {

    /** Level of the HTTP log of the SPS client; NONE keeps tokens and bodies out of the log. */
    public static final HttpLoggingInterceptor.Level OKHTTP_LOG_LEVEL = HttpLoggingInterceptor.Level.NONE;

    private BuildConfig() {
    }
}
