package com.welravel.uma.app.connectivity;

/**
 * Lets the screen query or close its connectivity dialog.
 */
public interface BoxDialogHost {
    /**
     * Rechecks if dialog is currently showing.
     *
     * @return true if dialog is showing; false if not showing.
     */
    boolean hasDialogShowing();

    /**
     * Asks view to dismiss dialog.
     */
    void dismissDialog();
}
