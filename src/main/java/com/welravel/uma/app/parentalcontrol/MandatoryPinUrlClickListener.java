/*
 * Handles a click by opening the PIN dialog's mandatoryPinUrl in whatever app handles ACTION_VIEW
 * for that URL.
 */
package com.welravel.uma.app.parentalcontrol;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the mandatory PIN page of the PIN dialog in a browser.
 */
final class MandatoryPinUrlClickListener implements View.OnClickListener {

    /**
     * The URL is read from this dialog at click time, so a value set after the listener was made
     * is still used.
     */
    private final PinDialogFragment dialog;

    MandatoryPinUrlClickListener(final PinDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // The click does nothing if no URL is set or if the dialog is no longer attached to an
        // activity.
        if (dialog.mandatoryPinUrl != null && dialog.getActivity() != null) {
            dialog.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.mandatoryPinUrl)));
        }
    }
}
