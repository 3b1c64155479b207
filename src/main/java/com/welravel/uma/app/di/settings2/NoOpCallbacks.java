package com.welravel.uma.app.di.settings2;

/**
 * Holder for the no-op Step implementations below.
 */
public final class NoOpCallbacks {
}
