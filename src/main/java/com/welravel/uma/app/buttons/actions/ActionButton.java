package com.welravel.uma.app.buttons.actions;

import com.welravel.uma.utils.dialog.BaseDialogFragment;

/**
 * Base class for action buttons.
 */
public abstract class ActionButton {
    /**
     * Resource id for the button's display string.
     */
    public final int titleRes;
    /** The class of action this button starts. */
    protected ButtonType buttonType = ButtonType.NONE;
    /**
     * Included in hashCode but not in equals.
     */
    public boolean enabled;
    private final ActionHolder host;

    public ActionButton(final ActionHolder orientationController, final int titleRes) {
        host = orientationController;
        this.titleRes = titleRes;
    }

    /**
     * Get the type of action fired by this button.
     *
     * @return {@link com.welravel.uma.app.buttons.actions.ButtonType} categorising this button.
     */
    public final ButtonType getButtonType() {
        return buttonType;
    }

    /**
     * Get the text this button should display.
     *
     * @return Resource id of the configured status label.
     */
    public int getLabelRes() {
        return 0;
    }

    /**
     * Get the dialog this button should trigger.
     *
     * @return A non-null builder if a dialog should be shown.
     */
    public BaseDialogFragment.Builder getDialog() {
        return null;
    }

    /**
     * Run this button's action through a tracking wrapper around the given host.
     *
     * @param actionHost Callback to notify when the action is complete.
     */
    public final void perform(final ActionHost actionHost) {
        // Every perform call passes through the tracking wrapper; calling execute directly skips
        // the tracking.
        execute(new TrackingUmaActionListener(host, actionHost));
    }

    /**
     * Run an action in the context of this button.
     *
     * @param actionHost Callback for feedback about the result of running the action.
     */
    public abstract void execute(final ActionHost actionHost);

    /**
     * Buttons that are equal can still hash differently when their enabled flags differ.
     */
    @Override
    public int hashCode() {
        int result = titleRes;
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof ActionButton) {
            final ActionButton test = (ActionButton) o;
            // Equality needs the same concrete class and title; enabled and buttonType are
            // ignored.
            final boolean classesMatch = getClass() == test.getClass();
            return titleRes == test.titleRes && classesMatch;
        } else {
            return false;
        }
    }
}
