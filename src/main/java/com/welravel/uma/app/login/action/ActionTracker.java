package com.welravel.uma.app.login.action;

/**
 * Tracks one action at a time: a new one may start only when the current one is not PENDING and
 * has a different ID.
 */
public interface ActionTracker {
    /**
     * Starts a new action with the given id
     *
     * @param actionId A unique identifier for the action to be done
     * @throws IllegalStateException if previous action has not been completed yet,
     *                               or a new action with the same ID is tried to start
     */
    void start(final long actionId) throws IllegalStateException;

    /**
     * Sets the pending action to completed
     *
     * @throws IllegalStateException if the action state is not PENDING (has not been started yet)
     */
    void complete() throws IllegalStateException;

    /**
     * Checks if the pending operation is still in progress
     *
     * @return True if the operation is still in progress
     */
    boolean isPending();

    /**
     * Checks if the pending operation has been completed
     *
     * @return True if the operation is completed
     */
    boolean isCompleted();
    /**
     * Enumeration describing the state of a video action
     */
    enum ActionStatus {
        /**
         * Initial state before any action has been started; complete() throws while the tracker is
         * in this state.
         */
        NONE,
        /**
         * The operation is in progress
         */
        PENDING,

        /**
         * The operation has been completed
         */
        COMPLETED;
    }
}
