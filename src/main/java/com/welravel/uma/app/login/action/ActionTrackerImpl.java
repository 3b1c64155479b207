package com.welravel.uma.app.login.action;

import java.util.Locale;

/**
 * Tracks user actions that need to be completed in order, i.e video actions.
 * Each Action has a State (PENDING, COMPLETED) and a unique ID.
 */
@SuppressWarnings("WeakerAccess")
public final class ActionTrackerImpl implements ActionTracker {

    /**
     * Record of the current action, with its ID and state
     */
    private ActionRecord current;

    /**
     * Creates an empty VideoActionTracker
     *
     * @param initialActionId Initial ID of the action put by default
     */
    public ActionTrackerImpl(final long initialActionId) {
        // Seeding with an initial ID means start() with that same ID is refused from the very
        // first call.
        current = new ActionRecord(initialActionId, ActionStatus.NONE);
    }

    @Override
    public final void start(final long actionId) throws IllegalStateException {
        // The ID check runs before the state check, so reusing the current ID throws even after
        // that action has COMPLETED.
        if (current.actionId == actionId) {
            logFailure(actionId, current);
            throw new IllegalStateException(String.format(Locale.UK, "Tried to start an action of the same ID as the previous one, ID: %1$d.\n"
                    + " Please check if the Action is not pending before starting another, using the isActionPending() method", actionId));
        }
        // Starting is allowed from NONE or COMPLETED, never while an action is still PENDING.
        if (current.state == ActionStatus.PENDING) {
            logFailure(actionId, current);
            throw new IllegalStateException("Previous action should be completed in order to start a new one\n"
                    + " Please check if the Action is not pending before starting another, using the isActionPending() method");
        }
        current = new ActionRecord(actionId, ActionStatus.PENDING);
        // Builds the message only; nothing is written anywhere.
        new StringBuilder("Starting action, ").append(current.toString());
    }

    @Override
    public final void complete() throws IllegalStateException {
        // Completing twice, or before any start, throws; only PENDING can move to COMPLETED.
        if (current.state != ActionStatus.PENDING) {
            String.format(Locale.UK, "Couldn't complete action: %1$s", current);
            throw new IllegalStateException("Action should be pending in order to be completed\n"
                    + " Please check if the Action is not completed before completing it, using the isActionCompleted() method");
        }
        // The ID is kept, so a later start() with this same ID is still refused.
        current = new ActionRecord(current.actionId, ActionStatus.COMPLETED);
    }

    @Override
    public final boolean isCompleted() {
        return current.state == ActionStatus.COMPLETED;
    }

    @Override
    public final boolean isPending() {
        return current.state == ActionStatus.PENDING;
    }

    /**
     * Formats the description of a failed action start
     *
     * @param failedId The ID of the action that threw the exception
     * @param previous The previous action that had a problem
     */
    private static void logFailure(final long failedId, final ActionRecord previous) {
        // The formatted string is discarded; this method has no observable effect.
        String.format(Locale.UK, "Couldn't start action with ID, %1$d. Previous action: %2$s", failedId, previous);
    }
}
