/*
 * Concrete bootstrap step that forwards all ten collaborators to BootstrapStepBase unchanged. It
 * picks a comScore label builder from the current configuration: a ComscoreLabelMapper when
 * comScore is switched on in the features configuration, otherwise a DefaultComScoreLabelBuilder.
 */
package com.welravel.uma.app.bootstrap;

import android.content.Context;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.bootstrap.controller.BootstrapTimer;
import com.welravel.uma.app.analytics.comscore.ComscoreLabelMapper;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.comscore.ComScoreLabelBuilder;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.comscore.DefaultComScoreLabelBuilder;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

public final class DefaultBootstrapStep extends BootstrapStepBase {
    public DefaultBootstrapStep(Context context,
                                AnalyticsTracker tracker,
                                BootstrapTimer bootstrapTimer,
                                ByteCount byteCount,
                                ProfileManager profileManager,
                                ComScoreManager comScoreTracker,
                                ConfigurationProvider configurationProvider,
                                CalendarProvider calendarProvider,
                                DeviceInfo deviceInfo,
                                DateFormatter dateFormatter) {
        // Argument order matches the base constructor, whose comscoreManager parameter receives
        // comScoreTracker.
        super(context, tracker, bootstrapTimer, byteCount, profileManager, comScoreTracker, configurationProvider, calendarProvider, deviceInfo, dateFormatter);
    }

    /**
     * Returns a non-null builder in every case.
     */
    @Override
    public final ComScoreLabelBuilder createComscoreStep(ConfigurationProvider configurationProvider,
                                                         CalendarProvider calendarProvider,
                                                         DateFormatter dateFormatter) {
        ComScoreLabelBuilder builder = null;
        // Uses the provider passed in as an argument, not the configurationProvider field
        // inherited from the base class.
        UmaConfigurationModel configModel = configurationProvider.getConfiguration();
        // The checks short-circuit left to right, so a null configuration or a null
        // mFeaturesConfiguration falls to the default builder instead of throwing. Only a true
        // comscoreEnabled on both present objects selects the mapper. Example: configuration and
        // features present with comscoreEnabled false gives DefaultComScoreLabelBuilder.
        if (configModel != null &&
                configModel.mFeaturesConfiguration != null &&
                configModel.mFeaturesConfiguration.comscoreEnabled) {
            // Only the mapper consumes calendarProvider and dateFormatter; the default builder
            // takes neither.
            builder = new ComscoreLabelMapper(calendarProvider, dateFormatter);
        } else {
            builder = new DefaultComScoreLabelBuilder();
        }
        return builder;
    }

}
