/*
 * Subclass of DefaultModule that swaps the placeholder AnalyticsDataSource for an
 * OmnitureProfileProvider built from the given AppFeatures and Context.
 */
package com.welravel.uma.app.providers.module;

import android.content.Context;

import com.welravel.uma.analytics.AnalyticsDataSource;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.omniture.OmnitureProfileProvider;

final public class ExtendedModule extends DefaultModule {
    
    @Override
    public final AnalyticsDataSource provideBaseConfigurator(AppFeatures appFeatures, Context context) {
        // A new provider is built on every call.
        return new OmnitureProfileProvider(appFeatures, context);
    }
}
