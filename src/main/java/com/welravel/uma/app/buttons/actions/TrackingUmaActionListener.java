/*
 * Forwards every ActionHost call to a delegate while recording the action in progress in a shared
 * ActionHolder. A start stores the new action before it is forwarded, and a completion clears it
 * before it is forwarded. A start that arrives while another action is still recorded simply
 * replaces it. Context and fragment manager come from the delegate, but the application context
 * comes from ContextUtils.
 */
package com.welravel.uma.app.buttons.actions;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.util.Locale;

/**
 * Wraps the responsibility of managing an ActionHost by tracking the state of the current action
 */
public final class TrackingUmaActionListener implements ActionHost {

    private final ActionHost delegate;
    /**
     * Holder whose action field is written here on start and completion; it may be shared with
     * other code that reads it.
     */
    private final ActionHolder actionState;

    public TrackingUmaActionListener(final ActionHolder actionState, final ActionHost delegate) {
        this.actionState = actionState;
        this.delegate = delegate;
    }

    @Override
    public void onUmaActionStarted(final ActionButton umaAction) {
        // A non-null value here means a previous start was never followed by onUmaActionCompleted.
        final ActionButton action = this.actionState.action;
        if (action != null) {
            String.format(Locale.US, "Cancelling umaAction '%s'. " +
                            "This is because a new uma action has started. " +
                            "If the action has completed, you may have forgotten to call onUmaActionCompleted",
                    umaAction);
        }

        new StringBuilder("uma action started ").append(umaAction);
        // Recorded before forwarding, so the holder already names the new action while the
        // delegate handles the start.
        this.actionState.action = umaAction;
        this.delegate.onUmaActionStarted(umaAction);
    }

    @Override
    public void onUmaActionCompleted(final boolean success, final ActionButton umaAction) {
        new StringBuilder("uma action completed ").append(umaAction);
        // Cleared whatever the success flag is, so a failed action also leaves the holder empty.
        this.actionState.action = null;
        this.delegate.onUmaActionCompleted(success, umaAction);
    }

    @Override
    public Context getContext() {
        return this.delegate.getContext();
    }

    @Override
    public Context getApplicationContext() {
        // Not taken from the delegate, unlike getContext and getFragmentManager.
        return ContextUtils.getAppContext();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return this.delegate.getFragmentManager();
    }

}
