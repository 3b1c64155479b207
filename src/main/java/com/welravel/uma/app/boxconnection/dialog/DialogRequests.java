package com.welravel.uma.app.boxconnection.dialog;

/**
 * Requests for the box connection dialogs, decoupled from the way they are presented.
 */
public interface DialogRequests {

    /**
     * Each request maps to one dialog tag that BoxConnectionHandler switches on when a button is
     * clicked.
     */
    void showOttUnavailable(BoxConnectionDialogParams params);

    void showBoxRequired(BoxConnectionDialogParams params);

    void showBoxDisconnected(BoxConnectionDialogParams params);

    void showBoxFoundFirstTime(BoxConnectionDialogParams params);

    void showConnectingToBox(BoxConnectionDialogParams params);

    void showDifferentBoxFound(BoxConnectionDialogParams params);

    void showDifferentBoxConfirm(BoxConnectionDialogParams params);

    void showConnectionFailed(BoxConnectionDialogParams params);

    void showDeviceOffline(BoxConnectionDialogParams params);

    void showNonGatewayBoxFound(BoxConnectionDialogParams params);

    void showNonGatewayBoxFoundButActivated(BoxConnectionDialogParams params);

    /**
     * Shows the card error dialog.
     */
    void showCardError(BoxConnectionDialogParams params);

    /**
     * Shows the card error dialog which also offers the user the chance to continue.
     */
    void showCardErrorWithContinue(BoxConnectionDialogParams params);

    /**
     * Separate from showBoxDisconnected, with its own tag and dialog type.
     */
    void showOttBoxDisconnected(BoxConnectionDialogParams params);
}
