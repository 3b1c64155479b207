/*
 * Base analytics module whose provideBaseConfigurator returns an AnalyticsDataSource that adds
 * nothing to the data map and reports a fixed site prefix; ExtendedModule overrides it.
 */
package com.welravel.uma.app.providers.module;

import android.content.Context;

import com.welravel.uma.analytics.AnalyticsDataSource;
import com.welravel.uma.app.box.AppFeatures;

import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class DefaultModule {

    @Singleton
    public AnalyticsDataSource provideBaseConfigurator(AppFeatures appFeatures, Context context) {
        return new AnalyticsDataSource() {
            @Override
            public void populateData(Map<String, Object> data) {

            }

            @Override
            public String getSitePrefix(Context c) {
                // The same constant string is returned for any Context passed in.
                return "base class impl";
            }
        };
    }
}
