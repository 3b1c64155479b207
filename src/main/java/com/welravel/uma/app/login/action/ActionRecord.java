package com.welravel.uma.app.login.action;

import java.util.Locale;

/**
 * Keeps the record of a VideoAction and its state
 */
public final class ActionRecord {
    /**
     * ID of the action
     */
    final long actionId;
    /**
     * The state of the action
     */
    final ActionTracker.ActionStatus state;

    /**
     * Creates an Video Action record with an ID and a state
     *
     * @param id    The ID of the action
     * @param state The state of the operation
     */
    ActionRecord(final long id, final ActionTracker.ActionStatus state) {
        // The record is immutable; the tracker replaces it whole on every state change instead of
        // mutating it.
        actionId = id;
        this.state = state;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        // Locale.UK keeps the %d formatting of the ID independent of the device locale.
        return String.format(Locale.UK, "VideoAction ID: %1$d, State: %2$s", actionId, state);
    }
}
