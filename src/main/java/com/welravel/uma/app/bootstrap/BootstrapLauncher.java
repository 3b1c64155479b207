/*
 * Applies the locale for a given territory to the stored Android context: launch passes both to
 * the static LocaleUpdater.applyLocale and does nothing else.
 */
package com.welravel.uma.app.bootstrap;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.uma.app.locale.LocaleUpdater;

/**
 * Launcher for UMA bootstrapping.
 */
public final class BootstrapLauncher {

    private final Context context;
    private final LocaleUpdater localeUpdater;

    public BootstrapLauncher(Context context, LocaleUpdater localeUpdater) {
        this.context = context;
        this.localeUpdater = localeUpdater;
    }

    public void launch(Territory territory) {
        LocaleUpdater.applyLocale(context, territory);
    }

}
