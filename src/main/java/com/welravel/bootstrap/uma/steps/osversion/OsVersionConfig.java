package com.welravel.bootstrap.uma.steps.osversion;

import com.welravel.bootstrap.uma.steps.config.ConfigObject;

/**
 * The OS version config section containing the min SDK and message handling for force update.
 */
public interface OsVersionConfig extends ConfigObject {
    /**
     * When true, OsVersionStep fails regardless of the SDK level.
     */
    boolean isEnforced();

    String getMessage();

    String getTitle();

    String getMinVersion();

    /**
     * Compared against Build.VERSION.SDK_INT; the device must be at or above it.
     */
    int getMinSdk();

    String getDetails();
}
