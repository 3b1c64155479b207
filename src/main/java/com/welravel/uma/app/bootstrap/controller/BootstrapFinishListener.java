/*
 * Handles the end of the core bootstrap run. On success it records the end time, launches the
 * resolved territory, applies the fetched configuration (tracking, startup duration, download
 * bitrate, app-wide config) and then tells the app listener either to retry or to go on with the
 * first discovered box. On failure it maps the step error for display. Results are looked up by
 * step class in the result map, and each block runs only when its step produced a result. The
 * duration depends on BootstrapCallable having stored the start time in the same preferences file
 * that BootstrapTimer.saveTime writes.
 */
package com.welravel.uma.app.bootstrap.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.core.BootstrapResult;
import com.welravel.bootstrap.core.StepError;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.bootstrap.uma.steps.discovery.DiscoveryStep;
import com.welravel.bootstrap.uma.steps.territory.TerritoryResult;
import com.welravel.bootstrap.uma.steps.territory.TerritoryStep;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.bootstrap.BootstrapLauncher;
import com.welravel.uma.app.bootstrap.BootstrapStepBase;
import com.welravel.uma.app.bootstrap.ErrorInfoMapper;
import com.welravel.uma.app.configuration.adapters.ConfigurationAdapter;
import com.welravel.uma.app.configuration.model.DownloadsConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.comscore.ComScoreLabelBuilder;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.TestEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BootstrapFinishListener implements BootstrapListener {

    private final BootstrapLauncher appBootstrap;
    private final BootstrapStepBase bootstrapStepBase;
    private final ErrorInfoMapper configurationHelper;
    private final TerritoryStorage territoryProvider;
    private final BootstrapTimer timer;

    /**
     * Set by BootstrapController.setBootstrap; it must be non-null before any result arrives,
     * since both callbacks call it.
     */
    com.welravel.uma.app.bootstrap.BootstrapListener bootstrap;

    public BootstrapFinishListener(
            BootstrapLauncher appBootstrap,
            BootstrapStepBase bootstrapStepBase,
            ErrorInfoMapper configurationHelper,
            BootstrapTimer timer,
            TerritoryStorage territoryProvider) {
        this.appBootstrap = appBootstrap;
        this.bootstrapStepBase = bootstrapStepBase;
        this.configurationHelper = configurationHelper;
        this.timer = timer;
        this.territoryProvider = territoryProvider;
    }

    @Override
    public void onSuccess(final BootstrapResult input) {

        // Stays 0 when either timestamp is missing; it is used only inside the non-test branch
        // below.
        long bootstrapDuration = 0L;

        // apply() updates the in-memory preferences at once, so the read further down sees this
        // end time even before it reaches disk.
        timer.saveTime("bootstrapEndTimeInMillis", System.currentTimeMillis());

        final Map<Class, StepResult> results = input.results;

        // The cast relies on the result stored under TerritoryStep.class being a TerritoryResult.
        if (results.containsKey(TerritoryStep.class)) {
            final TerritoryResult territoryResult = (TerritoryResult) results.get(TerritoryStep.class);
            appBootstrap.launch(territoryResult.territory);
        }

        // The formatted message is not used any further.
        String.format(Locale.US, "current territory is set to '%s'", territoryProvider.getTerritory());

        boolean configChanged = false;

        if (results.containsKey(ConfigAvailabilityStep.class)) {

            final ConfigAvailabilityStep.AvailabilityResult availabilityResult = (ConfigAvailabilityStep.AvailabilityResult) results.get(ConfigAvailabilityStep.class);
            // The cast assumes the step's config is the app's ConfigurationAdapter; any other
            // implementation throws ClassCastException.
            final ConfigurationAdapter configurationAdapter = (ConfigurationAdapter) availabilityResult.config;
            final UmaConfigurationModel configurationModel = configurationAdapter.configurationModel;

            // Under an instrumentation test runner, comScore, analytics, startup timing and
            // bitrate setup are skipped, but the configuration is still applied below.
            if (!TestEnvironment.isTestRunnerPresent()) {
                // comScore starts only when the features section exists and enables it.
                if (configurationModel.mFeaturesConfiguration != null && configurationModel.mFeaturesConfiguration.comscoreEnabled) {
                    final ComScoreLabelBuilder labelBuilder = bootstrapStepBase.createComscoreStep(
                            bootstrapStepBase.configurationProvider, bootstrapStepBase.calendarProvider, bootstrapStepBase.dateFormatter);
                    bootstrapStepBase.comscoreTracker.start(bootstrapStepBase.context, labelBuilder,
                            configurationModel.mComscoreConfiguration, bootstrapStepBase.profileManager);
                }
                bootstrapStepBase.analytics.configure(configurationModel);
                final AnalyticsTracker analyticsTracker = bootstrapStepBase.analytics;
                final BootstrapTimer bootstrapTimer = bootstrapStepBase.bootstrapTimer;

                // Duration between the recorded start and end of the bootstrap, or 0 if either is missing.
                final SharedPreferences preferences = bootstrapTimer.context.getSharedPreferences("bootstrap", Context.MODE_PRIVATE);
                final long startTime = preferences.getLong("bootstrapStartTimeInMillis", 0L);
                final long endTime = preferences.getLong("bootstrapEndTimeInMillis", 0L);
                // A zero timestamp means the key was never written; for example, start 1000 and
                // end 1450 give a duration of 450 ms.
                if (startTime != 0L && endTime != 0L) {
                    bootstrapDuration = endTime - startTime;
                } else {
                    bootstrapTimer.errorReporter.onError(new Exception("Failed to record either start or end time of bootstrap"));
                }
                analyticsTracker.trackStartupTime(bootstrapDuration);

                final ByteCount downloadLimit = bootstrapStepBase.byteCount;
                final DownloadsConfiguration downloadsConfiguration = configurationModel.mDownloadsConfiguration;
                // The phone bitrate is used when the byte count's enabled flag is set, and the
                // tablet bitrate otherwise.
                downloadLimit.bytes = downloadLimit.enabled ? downloadsConfiguration.phoneBitrate : downloadsConfiguration.tabletBitrate;
            }

            UmaApplicationBase.getInstance().applyConfiguration(configurationModel);
            // With the configuration applied, the app marks the bootstrap done and builds its graph,
            // on the main thread (the graph's loaders need its looper), before the next screen opens.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    UmaApplicationBase.getInstance().onStepComplete();
                    UmaApplicationBase.getInstance().onStepFailed();
                }
            });
            // A changed configuration sends the listener to onRetry instead of onBoxesFound below.
            configChanged = availabilityResult.changed;
        }

        // Stays null when discovery did not run or found no boxes, and the listener then receives
        // null.
        Box box = null;

        if (results.containsKey(DiscoveryStep.class)) {
            final DiscoveryStep.DiscoveryResult result = (DiscoveryStep.DiscoveryResult) results.get(DiscoveryStep.class);
            final List<Box> boxes = result.boxes;
            // Only the first box is used.
            if (!boxes.isEmpty()) {
                box = boxes.get(0);
            }
        }

        // Exactly one of the two listener calls happens on each success.
        if (configChanged) {
            bootstrap.onRetry();
        } else {
            bootstrap.onBoxesFound(box);
        }
    }

    @Override
    public void onFailure(final StepError input) {
        // No end time is saved on failure, so a failed run records no duration.
        bootstrap.showError(configurationHelper.convert(input));
    }
}
