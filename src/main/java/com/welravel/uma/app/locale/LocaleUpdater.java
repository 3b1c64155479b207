/*
 * Turns the stored territory into a Locale and applies it as the JVM default and to the resource
 * configuration of both the given context and its application context. applyCurrentLocale only
 * reads the territory from the injected storage and passes it to the static applyLocale, which
 * does all the work.
 */
package com.welravel.uma.app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.welravel.bootstrap.addons.location.constants.LocationConstants;
import com.welravel.bootstrap.addons.location.mapper.LocaleResolver;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;

import java.util.Arrays;
import java.util.Locale;

/**
 * Updates locale of the app based on provided {@link TerritoryStorage} source
 */
public final class LocaleUpdater {

    /**
     * Read again on every applyCurrentLocale call, so a territory stored later takes effect on the
     * next call.
     */
    private final TerritoryStorage localeSource;
    private final LocationConstants localeMapper;
    private final LocaleResolver localeConverter;

    public LocaleUpdater(TerritoryStorage localeSource,
                         LocationConstants localeMapper,
                         LocaleResolver localeConverter) {
        this.localeSource = localeSource;
        this.localeMapper = localeMapper;
        this.localeConverter = localeConverter;
    }

    /**
     * Updates current locale on provided {@link Context}
     * @param context for updating
     */
    public final void applyCurrentLocale(Context context) {
        Territory territory = localeSource.getTerritory();
        applyLocale(context, territory);
    }

    public static void applyLocale(Context context, Territory territory) {
        // UNINITIALISED is what LocaleParser returns for empty or unparsable input, so in that
        // case the current locale is left as it is.
        if(Territory.UNINITIALISED.equals(territory)) {
            return;
        }
        Locale locale = LocaleResolver.localeFor(territory);
        Locale.setDefault(locale);

        // The activity and application contexts can hold separate Resources, so both are updated;
        // if context already is the application context, it is simply updated twice.
        for(Context ctx : Arrays.asList(context, context.getApplicationContext())) {
            Resources resources = ctx.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
