/*
 * Removes the splash fragment tagged TAG_SPLASH when posted to the bootstrap UI handler, but only
 * while the fragment is resumed and the splash exists. Otherwise it logs an AppRuntimeException
 * and changes nothing.
 */
package com.welravel.uma.app.bootstrap;

import android.support.v4.app.Fragment;

import com.welravel.uma.app.error22.AppRuntimeException;
import com.welravel.uma.app.errors.ErrorLogger;

import java.util.Locale;

final class RemoveSplashRunnable implements Runnable {
    private final BootstrapFragment fragment;

    @Override
    public final void run() {
        BootstrapFragment fragment = this.fragment;
        // The lookup happens before the resumed check, so the fragment must still have a fragment
        // manager when this runs.
        Fragment splashFragment = fragment.getFragmentManager().findFragmentByTag("TAG_SPLASH");
        if (fragment.isResumed() && splashFragment != null) {
            fragment.getFragmentManager().beginTransaction().remove(splashFragment).commit();
        } else {
            ErrorLogger.logError(new AppRuntimeException(String.format(Locale.getDefault(),
                    "Tried to remove %s but fragment not resumed or not attached",
                "TAG_SPLASH")));
        }
    }

    RemoveSplashRunnable(BootstrapFragment fragment) {
        this.fragment = fragment;
    }
}
