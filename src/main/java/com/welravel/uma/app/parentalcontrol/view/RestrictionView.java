/*
 * Screen contract for PIN entry that extends ProgressIndicator. It controls the PIN screen's
 * visibility and its attached PinKeypad, sets the screen's text fields, toggles the cancel,
 * progress and enabled states, and clears or inspects the typed input.
 */
package com.welravel.uma.app.parentalcontrol.view;

import com.welravel.uma.app.progress.ProgressIndicator;

public interface RestrictionView extends ProgressIndicator {
    void showPinScreen();

    boolean isPinVisible();

    void hidePinScreen();

    void setPinKeypad(PinKeypad pinKeypad);

    void showTitle(String title);

    void showMessage(String errorText);

    void showError(String infoText);

    void setHint(String hint);

    void setButtonLabel(String rating);

    void setCancelable(boolean cancelable);

    void setSubtitle(String rating);

    void setProgressVisible(boolean progressVisible);

    void setEnabled(boolean isBoolean);

    void clearInput();

    /**
     * Lets callers close the PIN screen only while it is shown.
     */
    boolean isInputEmpty();
}
