package com.welravel.uma.app.buttons.actions;

/**
 * Listener for events related to executing a UMA action.
 */
public interface ActionListener {
    /**
     * Note that an action has started.
     *
     * @param action The starting action.
     */
    void onUmaActionStarted(ActionButton action);

    /**
     * Note that an action has ended.
     *
     * @param success Whether the action succeeded.
     * @param result  The completed action.
     */
    void onUmaActionCompleted(boolean success, ActionButton result);
}
