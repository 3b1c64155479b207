/*
 * Fans analytics events out to a list of tracker back ends chosen at configuration time. configure
 * appends AppDynamics, Adobe and Sentry trackers according to the feature flags, in that order,
 * and then always appends a LoggingTracker. Every track and lifecycle method then forwards its
 * argument to each tracker in list order. Until configure has run the list is empty, so events go
 * nowhere, and a second configure call appends another set. For Adobe, the SDK configuration is
 * first replaced by a per-country, per-build-type JSON asset that openAdobeConfigStream opens.
 */
package com.welravel.uma.tracking;

import android.app.Activity;
import android.content.Context;

import com.adobe.mobile.Config;
import com.welravel.bootstrap.uma.steps.config.ValueMapper;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.tracking.trackers.ConfigurableTracker;
import com.welravel.uma.tracking.trackers.adobe.AdobeAnalyticsTracker;
import com.welravel.uma.tracking.trackers.appdynamics.AppDynamicsTracker;
import com.welravel.uma.tracking.trackers.logging.LoggingTracker;
import com.welravel.uma.tracking.trackers.sentry.SentryTracker;
import com.welravel.uma.utils.TextFileReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class AnalyticsManager implements AnalyticsTracker {

    private final Context context;
    /**
     * Trackers in the order configure added them, which is also the order in which each receives
     * every event. The field is package-private, so code in this package can read or change it.
     */
    List<ConfigurableTracker> trackers;
    private AdobeAnalyticsManager umaService;
    private TerritoryStorage countryProvider;
    private final ValueMapper countryCodeMapper;
    private BuildInfo deviceInfo;

    public AnalyticsManager(final Context context,
                            final AdobeAnalyticsManager umaService,
                            final TerritoryStorage countryProvider,
                            final ValueMapper countryCodeMapper,
                            final BuildInfo deviceInfo) {
        this.context = context;
        this.umaService = umaService;
        this.countryProvider = countryProvider;
        this.countryCodeMapper = countryCodeMapper;
        this.deviceInfo = deviceInfo;
        this.trackers = new ArrayList<>();
    }

    @Override
    public void configure(UmaConfigurationModel configurationModel) {
        if (configurationModel.mFeaturesConfiguration.appdynamicsEnabled) {
            final ConfigurableTracker appDynamicsTracker = new AppDynamicsTracker(context);
            appDynamicsTracker.configure(configurationModel);
            trackers.add(appDynamicsTracker);
        }
        if (configurationModel.mFeaturesConfiguration.omnitureEnabled) {
            // The override reaches the Adobe SDK before umaService is configured through the Adobe
            // tracker, which is why this step comes first. A null stream means no override is
            // applied.
            final InputStream configStream = openAdobeConfigStream(configurationModel);
            if (configStream != null) {
                Config.overrideConfigStream(configStream);
            }
            final ConfigurableTracker adobeTracker = new AdobeAnalyticsTracker(umaService);
            adobeTracker.configure(configurationModel);
            trackers.add(adobeTracker);
        }
        if (configurationModel.mFeaturesConfiguration.sentryEnabled) {
            final ConfigurableTracker sentryTracker = new SentryTracker(context);
            sentryTracker.configure(configurationModel);
            trackers.add(sentryTracker);
        }
        // Added unconditionally and last, so the list is never empty once configure returns.
        trackers.add(new LoggingTracker());
    }

    @Override
    public void trackError(final PlaybackErrorDialog error) {
        // Forwarding goes in list order, so an exception from one tracker stops delivery to the
        // trackers after it.
        for (final ConfigurableTracker tracker : trackers) {
            tracker.trackError(error);
        }
    }

    @Override
    public void trackNavigation(final NavMenu menuItem) {
        for (final ConfigurableTracker tracker : trackers) {
            tracker.trackNavigation(menuItem);
        }
    }

    @Override
    public void trackMessage(final String msg) {
        for (final ConfigurableTracker tracker : trackers) {
            tracker.trackMessage(msg);
        }
    }

    @Override
    public void collectLifecycleData(final Activity activity) {
        for (final ConfigurableTracker tracker : trackers) {
            tracker.collectLifecycleData(activity);
        }
    }

    @Override
    public void pauseLifecycle() {
        for (final ConfigurableTracker tracker : trackers) {
            tracker.pauseLifecycle();
        }
    }

    @Override
    public void trackStartupTime(final long timeInMilliseconds) {
        for (final ConfigurableTracker tracker : trackers) {
            tracker.trackStartupTime(timeInMilliseconds);
        }
    }

    /**
     * Builds the asset name ADBMobileConfig-<mapped country code>-<build type>.json and opens it;
     * for example, a mapped code XX and build type release give ADBMobileConfig-XX-release.json.
     * Returns null unless the features configuration exists with the omniture flag set. Any read
     * or parse failure is logged and rethrown as IllegalStateException, which aborts configure
     * before the Adobe, Sentry and logging trackers are added.
     */
    private InputStream openAdobeConfigStream(final UmaConfigurationModel configuration) {
        InputStream configStream = null;
        if (configuration.mFeaturesConfiguration != null
                && configuration.mFeaturesConfiguration.omnitureEnabled) {
            final StringBuilder sb = new StringBuilder();
            sb.append("ADBMobileConfig");
            sb.append('-');
            sb.append(countryCodeMapper.map(countryProvider.getTerritory().getAlpha2CountryCode()));
            sb.append('-');
            sb.append(deviceInfo.getBuildType());
            sb.append(".json");
            try {
                configStream = context.getAssets().open(sb.toString());
                // The system property "uma.adobe.server" points the tracking at another server.
                final String server = System.getProperty("uma.adobe.server");
                if (server != null) {
                    // The asset is read again as text, so the first stream is closed and replaced.
                    // Only the server field inside the analytics object changes, and a missing
                    // analytics object ends in JSONException.
                    configStream.close();
                    final JSONObject config = new JSONObject(TextFileReader.readAsset(context, sb.toString()));
                    config.getJSONObject("analytics").put("server", server);
                    // Re-encoded as UTF-8 bytes so the SDK receives the edited JSON as a stream,
                    // just as it would the asset.
                    configStream = new ByteArrayInputStream(config.toString().getBytes("UTF-8"));
                }
            } catch (IOException | JSONException exception) {
                ErrorLogger.logError(exception);
                throw new IllegalStateException(
                        "Unable to load Adobe Analytics configuration from file [" + sb.toString()
                                + "]" + exception);
            }
        }
        return configStream;
    }
}
