/*
 * Reads the advertising id from the fragment's appSettings when called, so a Single can run that
 * lookup off the main thread.
 */
package com.welravel.uma.app.homepage;

import java.util.concurrent.Callable;

final class AdvertisingIdCallable implements Callable<String> {
    final HomeFragment homeFragment;

    AdvertisingIdCallable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final String call() throws Exception {
        return this.homeFragment.appSettings.getAdvertisingId();
    }
}
