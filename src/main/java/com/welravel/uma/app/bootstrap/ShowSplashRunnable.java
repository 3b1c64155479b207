/*
 * Shows the splash fragment from the global component holder under TAG_SPLASH through
 * showFragment, which skips it when not resumed; RemoveSplashRunnable finds it again by that tag.
 */
package com.welravel.uma.app.bootstrap;

import com.welravel.uma.app.UmaComponentHolder;

final class ShowSplashRunnable implements Runnable {
    private final BootstrapFragment fragment;

    @Override
    public final void run() {
        this.fragment.showFragment(UmaComponentHolder.getInstance().component.getSplashFragment(), "TAG_SPLASH");
    }

    ShowSplashRunnable(BootstrapFragment fragment) {
        this.fragment = fragment;
    }
}
