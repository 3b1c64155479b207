package com.welravel.uma.app.connectivity;

/**
 * Abstraction to use Box Connectivity page. Presenter abstraction of box online / offline UI.
 */
public interface DialogPresenter {

    /**
     * Hide dialog if it is showing.
     */
    void dismissDialogNow();

    /**
     * Leave the current page for the downloads or the box home page.
     * @param evenOnDetails also leave when the current page shows details
     */
    void navigateBack(boolean evenOnDetails);

    /**
     * Navigate to the box home.
     */
    void goToBoxHome();

    /**
     * Navigate to the downloads page.
     */
    void goToDownloads();

    /**
     * Returns if box connectivity dialog is showing.
     * @return true if the dialog is showing; false if not.
     */
    boolean isDialogShowing();

    /**
     * Handle notification intent.
     */
    void handleNotificationIntent();

    /**
     * Shows the forced offline dialog if offlineForced is true.
     */
    void forceOffline(boolean offlineForced);

    void showLoading();

    void hideLoading();

    /**
     * Returns if an error dialog is showing.
     */
    boolean isShowingError();

    /**
     * Leaves the pages that need the box once it turned out not to be available.
     */
    void showBoxUnavailable();

    /**
     * @param boxLost true when the app carries on without the box
     */
    void setBoxState(boolean boxLost);

    void setOfflineState(boolean offlineForced);

    /**
     * Shows the page the app starts on: downloads when opened from a notification, else the box
     * home.
     */
    void showDefaultView();
}
