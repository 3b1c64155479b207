/*
 * Holds shared UI timing constants; HALF_SECOND_MILLIS works out to 500.
 */
package com.welravel.uma.app.common.ui;

import java.util.concurrent.TimeUnit;

public final class Timings {
    public static final long HALF_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1) / 2;
}
