/*
 * Step that, when the config marks start-up as ready and the Sps needs a refresh, starts the DRM
 * by its configured name. It then blocks until the start callback fires or the timeout passes. run
 * checks both prerequisite results and copies the ready flag and the DRM name out of the config;
 * getResult uses them, so it must follow run. getResult returns a plain StepResult whether the
 * start completed, timed out or was interrupted.
 */
package com.welravel.bootstrap.uma.steps.startup;

import com.welravel.bootstrap.core.MissingStepResultException;
import com.welravel.bootstrap.core.Profiler;
import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.retry.RetryDelays;
import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.sps.SpsStep;
import com.welravel.common.LoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DrmStartupWaitStep implements Step<StepResult> {
    private final DrmStarter starter;
    private final Sps sps;
    private String target;
    private boolean ready;
    /**
     * Wait limit in seconds, taken from the first entry of RetryDelays.shortDelays.
     */
    private int timeoutSeconds = RetryDelays.shortDelays[0];
    /**
     * Receives an InterruptedException from the wait; each step instance creates its own Profiler.
     */
    private LoadCallback logger = new Profiler();

    public DrmStartupWaitStep(DrmStarter starter, Sps sps) {
        this.starter = starter;
        this.sps = sps;
    }

    @Override
    public final List<Class> getPrerequisites() {
        List<Class> prerequisites = new ArrayList<>();
        prerequisites.add(ConfigAvailabilityStep.class);
        prerequisites.add(SpsStep.class);
        return prerequisites;
    }

    @Override
    public final void run(Map<Class, StepResult> stepResults) {
        StepResult result = stepResults.get(ConfigAvailabilityStep.class);
        // Fails in run when the availability result, its config or the StartupStatus section is
        // absent.
        if (result == null
                || ((ConfigAvailabilityStep.AvailabilityResult) result).config == null || ((ConfigAvailabilityStep.AvailabilityResult) result).config.getEntity(StartupStatus.class) == null) {
            throw new MissingStepResultException(StartupStatus.class.getName());
        }
        result = stepResults.get(SpsStep.class);
        // An Sps result carrying an error counts as missing too, so the step stops in run.
        if (result == null || result.error != null) {
            throw new MissingStepResultException(StartupStatus.class.getName());
        }
        // Both values are copied into fields so that getResult needs nothing from the step
        // results.
        ready = ((ConfigAvailabilityStep.AvailabilityResult) stepResults.get(ConfigAvailabilityStep.class)).config.getEntity(StartupStatus.class).isReady();
        target = ((ConfigAvailabilityStep.AvailabilityResult) stepResults.get(ConfigAvailabilityStep.class)).config.getEntity(DrmNameProvider.class).getName();
    }

    @Override
    public final StepResult getResult() {
        // When either condition is false the DRM is not started and the step passes at once.
        if (ready && sps.needsRefresh()) {
            // A one-count latch: onStarted counts it down so that await can return before the
            // timeout. If onStarted runs on this thread before await, await returns at once.
            final CountDownLatch latch = new CountDownLatch(1);
            try {
                starter.start(target, new DrmStarter.StartCallback() {
                    @Override
                    public final void onStarted() {
                        latch.countDown();
                    }

                });
                latch.await(timeoutSeconds, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and is only logged through the LoadCallback.
                logger.onError(e);
            }
        }
        return new StepResult();
    }
}
