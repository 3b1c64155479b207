/*
 * Implements the dialog presenter by passing each request on to a DialogRequests, after checking
 * navigation and playback state for three of the requests. The box required dialog is skipped
 * while the menu presenter is active. The box disconnected dialog is skipped while playback runs
 * or the disconnected screen is already showing. The device offline dialog is skipped while that
 * screen is showing. dismissDialogs asks the navigation controller to reload the online presenter
 * rather than closing dialogs itself.
 */
package com.welravel.uma.app.boxconnection.presenter;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.boxconnection.dialog.BoxConnectionDialogParams;
import com.welravel.uma.app.boxconnection.dialog.DialogRequests;
import com.welravel.uma.app.disconnected.DisconnectedPresenter;
import com.welravel.uma.app.navigation.NavigationController;

public final class DialogEventForwarder implements DialogPresenter {

    private final AppFeatures appFeatures;
    private NavigationController navigator;
    private DialogRequests dialogs;

    public DialogEventForwarder(final NavigationController aNavigationController,
                                final DialogRequests aDialogRequests,
                                final AppFeatures aAppFeatures) {
        navigator = aNavigationController;
        dialogs = aDialogRequests;
        appFeatures = aAppFeatures;
    }

    @Override
    public final void showOttUnavailable(final BoxConnectionDialogParams aParams) {
        dialogs.showOttUnavailable(aParams);
    }

    @Override
    public final void showBoxRequired(final BoxConnectionDialogParams aParams) {
        if (!navigator.isMenuPresenter()) {
            dialogs.showBoxRequired(aParams);
        }
    }

    @Override
    public final void showBoxDisconnected(final BoxConnectionDialogParams aParams) {
        // Example: with playback inactive and the disconnected screen showing, the dialog still
        // appears if the profile is OTT and still loading; with playback active it never appears.
        boolean ottProfileLoading = appFeatures.getProfile().isOtt() && appFeatures.getProfile().isLoading();
        if (!UmaApplicationBase.isPlaybackActive()
                && (!navigator.isPresenterOfType(DisconnectedPresenter.class) || ottProfileLoading)) {
            dialogs.showBoxDisconnected(aParams);
        }
    }

    @Override
    public final void showBoxFoundFirstTime(final BoxConnectionDialogParams aParams) {
        dialogs.showBoxFoundFirstTime(aParams);
    }

    @Override
    public final void showConnectingToBox(final BoxConnectionDialogParams aParams) {
        dialogs.showConnectingToBox(aParams);
    }

    @Override
    public final void showDifferentBoxFound(final BoxConnectionDialogParams aParams) {
        dialogs.showDifferentBoxFound(aParams);
    }

    @Override
    public final void showDifferentBoxConfirm(final BoxConnectionDialogParams aParams) {
        dialogs.showDifferentBoxConfirm(aParams);
    }

    @Override
    public final void showConnectionFailed(final BoxConnectionDialogParams aParams) {
        dialogs.showConnectionFailed(aParams);
    }

    @Override
    public final void dismissDialogs() {
        navigator.reloadPresenterOnline();
    }

    @Override
    public final void showDeviceOffline(final BoxConnectionDialogParams aParams) {
        // Unlike showBoxDisconnected, neither playback state nor the OTT profile is checked here.
        if (!navigator.isPresenterOfType(DisconnectedPresenter.class)) {
            dialogs.showDeviceOffline(aParams);
        }
    }

    @Override
    public final void showNonGatewayBoxFound(final BoxConnectionDialogParams aParams) {
        dialogs.showNonGatewayBoxFound(aParams);
    }

    @Override
    public final void showNonGatewayBoxFoundButActivated(final BoxConnectionDialogParams aParams) {
        dialogs.showNonGatewayBoxFoundButActivated(aParams);
    }

    @Override
    public final void showCardErrorDialog(final BoxConnectionDialogParams aParams, final boolean continueButton) {
        // The flag picks the two-button variant; both variants post under the same card error tag.
        if (continueButton) {
            dialogs.showCardErrorWithContinue(aParams);
        } else {
            dialogs.showCardError(aParams);
        }
    }

    @Override
    public final void showCardError(final BoxConnectionDialogParams aParams) {
        dialogs.showOttBoxDisconnected(aParams);
    }
}
