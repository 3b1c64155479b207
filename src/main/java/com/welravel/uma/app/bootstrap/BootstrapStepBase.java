package com.welravel.uma.app.bootstrap;

import android.content.Context;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.bootstrap.controller.BootstrapTimer;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.comscore.ComScoreLabelBuilder;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

/**
 * Common dependencies for bootstrap steps; subclasses decide which ComScore label builder to use.
 */
public abstract class BootstrapStepBase {
    public final AnalyticsTracker analytics;
    public final ComScoreManager comscoreTracker;
    public final BootstrapTimer navigator;
    public final ByteCount loginManager;
    public final ProfileManager profileManager;
    public ConfigurationProvider commonConfig;
    public CalendarProvider utilsHelper;
    /**
     * Kept only here and never exposed, unlike the other dependencies.
     */
    private DeviceInfo appConfig;
    public Context context;
    public DateFormatter timer;

    /**
     * Parameter names differ from the field names they fill: tracker goes to analytics,
     * comscoreManager to comscoreTracker, configurationManager to commonConfig,
     * appConfigurationManager to appConfig, mIculusApi to timer.
     */
    public BootstrapStepBase(Context context, AnalyticsTracker tracker,
                                                BootstrapTimer navigator, ByteCount loginManager,
                                                ProfileManager profileManager, ComScoreManager comscoreManager,
                                                ConfigurationProvider configurationManager,
                                                CalendarProvider utilsHelper,
                                                DeviceInfo appConfigurationManager,
                                                DateFormatter mIculusApi) {
        super();
        this.context = context;
        analytics = tracker;
        comscoreTracker = comscoreManager;
        this.navigator = navigator;
        this.loginManager = loginManager;
        this.profileManager = profileManager;
        commonConfig = configurationManager;
        this.utilsHelper = utilsHelper;
        appConfig = appConfigurationManager;
        timer = mIculusApi;

    }

    /**
     * Takes its inputs as arguments rather than reading the fields, so callers may pass values
     * other than the stored ones.
     */
    public abstract ComScoreLabelBuilder createComscoreStep(
            ConfigurationProvider commonConfig,
            CalendarProvider utilsHelper,
            DateFormatter timer);
}
