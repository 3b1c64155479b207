/*
 * Holds the shared collaborators of a bootstrap step, all received through the constructor:
 * tracking, timing, byte counting, profile, configuration, calendar, device and date formatting
 * objects. Subclasses decide how to build a ComScoreLabelBuilder by implementing
 * createComscoreStep. That method receives configuration, calendar and formatter as arguments
 * rather than reading the stored fields.
 */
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

public abstract class BootstrapStepBase {
    public final AnalyticsTracker analytics;
    public final ComScoreManager comscoreTracker;
    public final BootstrapTimer bootstrapTimer;
    public final ByteCount byteCount;
    public final ProfileManager profileManager;
    /**
     * Unlike the five final fields above, these public fields are not final, so any caller may
     * replace them after construction.
     */
    public ConfigurationProvider configurationProvider;
    public CalendarProvider calendarProvider;
    private DeviceInfo deviceInfo;
    public Context context;
    public DateFormatter dateFormatter;

    /**
     * Parameter names differ from the field names they fill: tracker goes to analytics,
     * comscoreManager to comscoreTracker.
     */
    public BootstrapStepBase(Context context, AnalyticsTracker tracker,
                                                BootstrapTimer bootstrapTimer, ByteCount byteCount,
                                                ProfileManager profileManager, ComScoreManager comscoreManager,
                                                ConfigurationProvider configurationProvider,
                                                CalendarProvider calendarProvider,
                                                DeviceInfo deviceInfo,
                                                DateFormatter dateFormatter) {
        super();
        this.context = context;
        analytics = tracker;
        comscoreTracker = comscoreManager;
        this.bootstrapTimer = bootstrapTimer;
        this.byteCount = byteCount;
        this.profileManager = profileManager;
        this.configurationProvider = configurationProvider;
        this.calendarProvider = calendarProvider;
        this.deviceInfo = deviceInfo;
        this.dateFormatter = dateFormatter;

    }

    /**
     * Implementations choose the builder from the arguments passed here. The base class never
     * calls this method itself, so the caller decides which configuration, calendar and formatter
     * apply, whether or not they match the stored fields.
     */
    public abstract ComScoreLabelBuilder createComscoreStep(
            ConfigurationProvider configurationProvider,
            CalendarProvider calendarProvider,
            DateFormatter dateFormatter);
}
