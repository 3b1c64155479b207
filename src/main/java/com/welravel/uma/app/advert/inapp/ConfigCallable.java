/*
 * Reads the advertising identifier from the fragment's DeviceInfo when called; the fragment runs
 * it inside a Single on the IO scheduler.
 */
package com.welravel.uma.app.advert.inapp;

import java.util.concurrent.Callable;

/**
 * Fetches the advertising identifier.
 */
final class ConfigCallable implements Callable<Object> {
    private final InAppAdvertFragment fragment;

    @Override
    public final Object call() {
        return fragment.deviceInfo.getAdvertisingId();
    }

    ConfigCallable(final InAppAdvertFragment theFragment) {
        fragment = theFragment;
    }
}
