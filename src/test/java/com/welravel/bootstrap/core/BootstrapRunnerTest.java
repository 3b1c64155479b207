/*
 * Runs a two-step bootstrap, DRM init then DRM release, on a DRM whose init result the test
 * controls. It checks that a failing step stops the run and tells the listener once, and that the
 * next start resumes at that step. It also checks that the builder enforces prerequisites and a
 * listener, and that a successful run returns one result per step keyed by the step's class.
 */
package com.welravel.bootstrap.core;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.drm.DrmInitStep;
import com.welravel.bootstrap.uma.steps.drm.DrmReleaseStep;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * FakeDrm is public so that other step tests can reuse it.
 */
public class BootstrapRunnerTest {

    /** A DRM whose initialisation fails until told otherwise. */
    public static final class FakeDrm implements Drm {
        /**
         * What initialise returns. It is false until a test sets it.
         */
        public boolean initialiseWorks;
        /**
         * Counts every initialise call, successful or not.
         */
        public int initialised;
        public int released;

        /**
         * Always reports uninitialised and never failed, so each step decides by calling
         * initialise.
         */
        @Override public boolean isInitialised() { return false; }
        @Override public boolean hasFailed() { return false; }
        @Override public boolean initialise() { initialised++; return initialiseWorks; }
        @Override public void release() { released++; }
        @Override public boolean restart() { return true; }
    }

    static final class Recorder implements BootstrapListener {
        final List<Object> outcomes = new ArrayList<>();

        /**
         * Copies the results map at the time of success, so a later run cannot change what was
         * recorded.
         */
        @Override public void onSuccess(BootstrapResult result) { outcomes.add(new HashMap<>(result.results)); }
        @Override public void onFailure(StepError error) { outcomes.add(error); }
    }

    @Test
    public void aFailedStepStopsTheRunAndIsFirstAgainOnTheNextStart() {
        FakeDrm drm = new FakeDrm();
        Recorder recorder = new Recorder();
        BootstrapController runner = new BootstrapBuilder()
                .addStep(new DrmInitStep(drm))
                .addStep(new DrmReleaseStep(drm))
                .addListener(recorder)
                .build();

        runner.start();
        assertEquals(1, recorder.outcomes.size());
        // The failure carries the init step's error code, and release never runs because it comes
        // after.
        assertEquals(-20160008, ((StepError) recorder.outcomes.get(0)).code);
        assertEquals(0, drm.released);

        // the failed run notified its listeners once; a later run reports to nobody but resumes
        // with the step that failed
        drm.initialiseWorks = true;
        runner.start();
        // The second start calls initialise again, so the count of 2 shows the failed step ran
        // first.
        assertEquals(2, drm.initialised);
        assertEquals(1, drm.released);
        assertEquals(1, recorder.outcomes.size());
    }

    @Test
    public void stepsAreOrderedByTheirPrerequisitesAndResultsKeyedByStepClass() {
        FakeDrm drm = new FakeDrm();
        drm.initialiseWorks = true;
        try {
            // Adding release before its init step is refused at once, when the step is added
            // rather than at build.
            new BootstrapBuilder().addStep(new DrmReleaseStep(drm));
            fail("release needs the init step first");
        } catch (MissingPrerequisiteException expected) {
        }
        try {
            // build() throws when no listener was added.
            new BootstrapBuilder().addStep(new DrmInitStep(drm)).build();
            fail("a bootstrap needs a listener");
        } catch (NoListenerException expected) {
        }

        Recorder recorder = new Recorder();
        new BootstrapBuilder().addStep(new DrmInitStep(drm)).addStep(new DrmReleaseStep(drm))
                .addListener(recorder).build().start();
        Map<?, ?> results = (Map<?, ?>) recorder.outcomes.get(0);
        // Both steps left a result under their own class.
        assertTrue(results.containsKey(DrmInitStep.class));
        assertTrue(results.containsKey(DrmReleaseStep.class));
    }
}
