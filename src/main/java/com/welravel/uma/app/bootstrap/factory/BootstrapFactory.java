/*
 * Builds the two objects the bootstrap needs: a step, made as an anonymous BootstrapStepBase
 * subclass, and a box provider for discovery. The step's comScore hook always hands back a new
 * DefaultComScoreLabelBuilder and ignores the configuration, calendar and formatter it receives.
 * Every fetch on the box provider throws. Callers reach both objects through protected methods,
 * and subclasses override those methods to replace either one. Both methods build a new object on
 * every call, so nothing is shared between calls.
 */
package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.bootstrap.uma.steps.discovery.BoxProvider;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.bootstrap.BootstrapStepBase;
import com.welravel.uma.app.bootstrap.controller.BootstrapTimer;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.error22.AppRuntimeException;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.comscore.ComScoreLabelBuilder;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.comscore.DefaultComScoreLabelBuilder;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.List;

/**
 * Base factory for the bootstrap step and box discovery. Discovery is only stubbed here;
 * subclasses supply a working implementation.
 */
public class BootstrapFactory {

    /**
     * Passes all ten collaborators to the BootstrapStepBase constructor unchanged and in the same
     * order. None is checked here, so a null argument reaches the constructor as given.
     */
    protected BootstrapStepBase createBootstrap(Context context,
                                                AnalyticsTracker analyticsTracker,
                                                BootstrapTimer bootstrapTimer,
                                                ByteCount byteCount, ProfileManager profileManager,
                                                ComScoreManager comScoreManager,
                                                ConfigurationProvider configurationProvider,
                                                CalendarProvider calendarProvider, DeviceInfo deviceInfo,
                                                DateFormatter dateFormatter) {
        return new BootstrapStepBase(context,
                                        analyticsTracker,
                                        bootstrapTimer,
                                        byteCount,
                                        profileManager,
                                        comScoreManager,
                                        configurationProvider,
                                        calendarProvider,
                                        deviceInfo, dateFormatter) {

            // Fills the step's comScore hook. The three parameters are unused, so the label
            // builder is the same kind whatever configuration or date settings are passed.
            @Override
            public ComScoreLabelBuilder createComscoreStep(
                    ConfigurationProvider configurationProvider,
                    CalendarProvider calendarProvider,
                    DateFormatter dateFormatter) {
                return new DefaultComScoreLabelBuilder();
            }
        };
    }

    /**
     * Callers that reach discovery through this base factory get an AppRuntimeException on their
     * first fetch, not a list.
     */
    protected BoxProvider createDiscoveryStep() {
        return new StubBoxFinder();
    }

    private static final class StubBoxFinder implements BoxProvider {
        @Override
        public List<Box> fetchBoxes(int i) {
            // Thrown for every argument value, including zero and negative counts, so this
            // provider never returns a box list.
            throw new AppRuntimeException("Stub!");
        }
    }

}
