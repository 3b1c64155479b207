/*
 * Turns each dialog request into a BoxDialogFragment and posts it on the application event bus
 * instead of showing it directly. Every method fixes three things: the BoxDialogType that picks
 * the layout, the tag, and the button layout. sendDialog then copies the parameters into the
 * fragment builder and posts a BoxDialogEvent keyed by the same tag. The tags are the strings
 * BoxConnectionHandler switches on when a dialog button is clicked, so renaming one here cuts off
 * its click handling.
 */
package com.welravel.uma.app.boxconnection.dialog;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.connectivity.BoxDialogEvent;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

/**
 * This implementation of dialog requests is used to send dialogs of type {@link BoxDialogFragment}
 */
public final class BoxDialogRequests implements DialogRequests {

    /**
     * Reuses the device disconnected layout under its own tag, so its clicks are told apart from
     * the offline dialog, which uses the same layout.
     */
    @Override
    public final void showOttUnavailable(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.DEVICE_DISCONNECTED;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_ott_unavailable", BaseDialogFragment.DialogType.TWO_BUTTONS);
        sendDialog(builder, aParams, "dialog_box_ott_unavailable");
    }

    /**
     * Single positive button. The fragment shows the app link for this type, and a positive click
     * leads to resetBoxSelection in the handler.
     */
    @Override
    public final void showBoxRequired(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.BOX_REQUIRED;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_required", BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE);
        sendDialog(builder, aParams, "dialog_box_required");
    }

    /**
     * Two buttons on the box-not-found layout; the handler retries on a positive click and resets
     * the box selection otherwise.
     */
    @Override
    public final void showBoxDisconnected(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.BOX_NOT_FOUND;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_disconnected", BaseDialogFragment.DialogType.TWO_BUTTONS);
        sendDialog(builder, aParams, "dialog_box_disconnected");
    }

    /**
     * Single positive button, whose click makes the handler reconnect to the box.
     */
    @Override
    public final void showBoxFoundFirstTime(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.BOX_FOUND_FIRST_TIME;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_first_found", BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE);
        sendDialog(builder, aParams, "dialog_box_first_found");
    }

    /**
     * No buttons, and no case of its own in the handler's switch; the fragment shows a progress
     * bar instead.
     */
    @Override
    public final void showConnectingToBox(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.CONNECTING_TO_BOX;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_connecting_to_box", BaseDialogFragment.DialogType.NO_BUTTONS);
        sendDialog(builder, aParams, "dialog_box_connecting_to_box");
    }

    /**
     * Two buttons; the handler opens the confirm step on a positive click and otherwise sets the
     * gateway mode from the button's data.
     */
    @Override
    public final void showDifferentBoxFound(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.DIFFERENT_BOX_FOUND;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_different_box_found", BaseDialogFragment.DialogType.TWO_BUTTONS);
        sendDialog(builder, aParams, "dialog_box_different_box_found");
    }

    @Override
    public final void showDifferentBoxConfirm(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.DIFFERENT_BOX_CONFIRM;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_different_box_confirm", BaseDialogFragment.DialogType.TWO_BUTTONS);
        sendDialog(builder, aParams, "dialog_box_different_box_confirm");
    }

    /**
     * Two buttons; in the handler a positive click reports a disconnect and any other click
     * restarts the search.
     */
    @Override
    public final void showConnectionFailed(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.CONNECTION_FAILED;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_connection_failed", BaseDialogFragment.DialogType.TWO_BUTTONS);
        sendDialog(builder, aParams, "dialog_box_connection_failed");
    }

    /**
     * Same layout as the OTT unavailable dialog but with the offline tag, whose positive click
     * reports a disconnect.
     */
    @Override
    public final void showDeviceOffline(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.DEVICE_DISCONNECTED;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_offline", BaseDialogFragment.DialogType.TWO_BUTTONS);
        sendDialog(builder, aParams, "dialog_box_offline");
    }

    /**
     * No buttons; the fragment shows the app link for this type.
     */
    @Override
    public final void showNonGatewayBoxFound(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.NON_GATEWAY_BOX_FOUND;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_non_gateway", BaseDialogFragment.DialogType.NO_BUTTONS);
        sendDialog(builder, aParams, "dialog_box_non_gateway");
    }

    @Override
    public final void showNonGatewayBoxFoundButActivated(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.NON_GATEWAY_BOX_FOUND_BUT_ACTIVATED;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_non_gateway_but_activated", BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE);
        sendDialog(builder, aParams, "dialog_box_non_gateway_but_activated");
    }

    /**
     * Negative button only; the tag is shared with the continue variant below.
     */
    @Override
    public final void showCardError(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.CARD_ERROR;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_card_error", BaseDialogFragment.DialogType.ONE_BUTTON_NEGATIVE);
        sendDialog(builder, aParams, "dialog_box_card_error");
    }

    /**
     * Same tag as the plain card error, differing only in having two buttons.
     */
    @Override
    public final void showCardErrorWithContinue(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.CARD_ERROR_WITH_CONTINUE;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_box_card_error", BaseDialogFragment.DialogType.TWO_BUTTONS);
        sendDialog(builder, aParams, "dialog_box_card_error");
    }

    /**
     * Single positive button; its tag is matched in the handler but triggers nothing.
     */
    @Override
    public final void showOttBoxDisconnected(final BoxConnectionDialogParams aParams) {
        final BoxDialogFragment.BoxDialogType boxDialogType = BoxDialogFragment.BoxDialogType.OTT_BOX_DISCONNECTED;
        final BoxDialogFragment.BoxDialogFragmentBuilder builder =
                BoxDialogFragment.createDialog(boxDialogType,
                        "dialog_ott_box_disconnected", BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE);
        sendDialog(builder, aParams, "dialog_ott_box_disconnected");
    }

    /**
     * Every caller passes the same string as aKey and as the fragment tag given to createDialog,
     * so the event key and the click tag agree.
     */
    private static void sendDialog(final BoxDialogFragment.BoxDialogFragmentBuilder aBuilder,
                                   final BoxConnectionDialogParams aParams,
                                   final String aKey) {
        new StringBuilder().append("About to send dialog: ").append(aParams);
        // Unset parameter fields are passed on as null; a null subtext leaves the secondary text
        // view untouched.
        aBuilder.setText2Id(aParams.subText)
                .setTitle(aParams.title)
                .setText(aParams.text)
                .setLeftButton(aParams.leftButtonText, aParams.dismissOnLeftButtonClick, aParams.leftButtonMetadata)
                .setRightButton(aParams.rightButtonText, aParams.dismissOnRightButtonClick, aParams.rightButtonMetadata);
        final BoxDialogFragment dialogFragment = aBuilder.build();
        // Only the event is posted; showing the fragment is left to whatever subscribes to
        // BoxDialogEvent.
        UmaApplicationBase.postEvent(new BoxDialogEvent(dialogFragment, aKey));
    }
}
