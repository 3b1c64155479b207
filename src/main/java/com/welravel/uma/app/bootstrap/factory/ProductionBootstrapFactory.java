/*
 * Production wiring overrides both factory methods. The bootstrap step becomes a
 * DefaultBootstrapStep, and discovery uses a DiscoveryBoxProvider instead of the base provider,
 * which throws on every fetch. The class is final, so these two choices cannot be changed by
 * further subclassing. Callers that hold only a BootstrapFactory reference get this wiring through
 * ordinary dynamic dispatch, with no change at the call site.
 */
package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.discovery.BoxProvider;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.bootstrap.BootstrapStepBase;
import com.welravel.uma.app.bootstrap.DefaultBootstrapStep;
import com.welravel.uma.app.bootstrap.controller.BootstrapTimer;
import com.welravel.uma.app.bootstrap.box.DiscoveryBoxProvider;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

/**
 * Factory that wires up the production bootstrap step and the real box discovery.
 */
public final class ProductionBootstrapFactory extends BootstrapFactory {

    /**
     * Forwards the same ten arguments in the same order as the base version. The base factory's
     * anonymous subclass is not used here, and neither is its fixed label-builder override.
     * Whatever comScore behaviour the step has now comes from DefaultBootstrapStep itself.
     */
    @Override
    protected BootstrapStepBase createBootstrap(Context context,
                                                AnalyticsTracker analyticsTracker,
                                                BootstrapTimer bootstrapTimer,
                                                ByteCount byteCount, ProfileManager profileManager,
                                                ComScoreManager comScoreManager,
                                                ConfigurationProvider configurationProvider,
                                                CalendarProvider calendarProvider, DeviceInfo deviceInfo,
                                                DateFormatter dateFormatter) {
        return new DefaultBootstrapStep(context,
                                               analyticsTracker,
                                               bootstrapTimer,
                                               byteCount,
                                               profileManager,
                                               comScoreManager,
                                               configurationProvider, calendarProvider,
                                               deviceInfo, dateFormatter);
    }


    /**
     * Widens access from protected to public, so code outside the package and the class hierarchy
     * can get the discovery provider directly. A new DiscoveryBoxProvider is built on each call;
     * none is cached or shared between callers.
     */
    @Override
    public BoxProvider createDiscoveryStep() {
        return new DiscoveryBoxProvider();
    }
}
