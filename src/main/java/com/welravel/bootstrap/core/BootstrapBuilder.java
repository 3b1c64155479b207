/*
 * Collects steps and listeners and turns them into a BootstrapRunner. addStep accepts a step only
 * if each class it lists as a prerequisite is the exact class of a step already added. So steps
 * must be added in dependency order, and that order becomes the run order. build requires at least
 * one listener, copies both lists into the runner, and empties the builder so it can be reused.
 */
package com.welravel.bootstrap.core;

import com.welravel.common.LoadCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class BootstrapBuilder {

    private final List<Step> steps;
    private final List<BootstrapListener> listeners;
    private final LoadCallback profiler;

    public BootstrapBuilder() {
        this.steps = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.profiler = new Profiler();
    }

    public final BootstrapBuilder addStep(Step step) {
        if (dependenciesAvailable(step.getPrerequisites(), steps)) {
            steps.add(step);
            return this;
        } else {
            throw new MissingPrerequisiteException();
        }
    }

    public final BootstrapBuilder addListener(BootstrapListener listener) {
        // Duplicates are found with equals, and a second add throws instead of being ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            return this;
        } else {
            throw new ListenerAlreadyAddedException();
        }
    }

    public final BootstrapController build() {
        if (!listeners.isEmpty()) {
            BootstrapRunner runner = new BootstrapRunner(new LinkedList<>(steps),
                    new ArrayList<>(listeners), profiler);
            // Clearing after copying means later builder calls cannot change a runner that was
            // already built.
            steps.clear();
            listeners.clear();
            return runner;
        } else {
            throw new NoListenerException();
        }
    }

    /**
     * Compares exact classes, so a subclass of a prerequisite does not satisfy it, and an empty
     * prerequisite list always passes. E.g. a step needing A and B passes only once steps of class
     * A and B are both in the list.
     */
    private static boolean dependenciesAvailable(List<Class> stepPrerequisites,
                                                 List<Step> addedSteps) {
        for (Class prerequisite : stepPrerequisites) {
            boolean found = false;
            for (Step step : addedSteps) {
                if (step.getClass().equals(prerequisite)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
