/*
 * Set of box connection dialogs that BoxDialogPresenter can request through its presenter field,
 * with the choice of whether and how each one is shown left to the implementation. In the
 * forwarder shown, most calls pass straight to DialogRequests, some are skipped depending on the
 * current screen, and dismissDialogs reloads the online presenter.
 */
package com.welravel.uma.app.boxconnection.presenter;

import com.welravel.uma.app.boxconnection.dialog.BoxConnectionDialogParams;

public interface DialogPresenter {

    void showOttUnavailable(BoxConnectionDialogParams params);

    /**
     * Shows the card error dialog, with a continue button if requested.
     */
    void showCardErrorDialog(BoxConnectionDialogParams params, boolean continueButton);

    void showBoxRequired(BoxConnectionDialogParams params);

    void showBoxDisconnected(BoxConnectionDialogParams params);

    void showBoxFoundFirstTime(BoxConnectionDialogParams params);

    void showConnectingToBox(BoxConnectionDialogParams params);

    void showDifferentBoxFound(BoxConnectionDialogParams params);

    void showDifferentBoxConfirm(BoxConnectionDialogParams params);

    void showConnectionFailed(BoxConnectionDialogParams params);

    /**
     * Dismisses any dialogs that have been shown
     */
    void dismissDialogs();

    void showDeviceOffline(BoxConnectionDialogParams params);

    void showNonGatewayBoxFound(BoxConnectionDialogParams params);

    void showNonGatewayBoxFoundButActivated(BoxConnectionDialogParams params);

    void showCardError(BoxConnectionDialogParams params);
}
