/*
 * Click handler for BaseDialogFragment buttons that can dismiss the dialog and then reports a
 * DialogButtonEvent, built from its three stored values, to the fragment's CrashReporter.
 */
package com.welravel.uma.utils.dialog;

import android.view.View;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.DefaultCrashReporter;
import com.welravel.uma.app.events.DialogButtonEvent;

final class ButtonClickListener implements View.OnClickListener {
    private final BaseDialogFragment dialog;
    private final boolean dismissOnClick;
    private final String metadata;
    private final int actionId;
    private final String data;

    ButtonClickListener(BaseDialogFragment dialog, boolean dismissOnClick, String metadata, int actionId, String data) {
        this.dialog = dialog;
        this.dismissOnClick = dismissOnClick;
        this.metadata = metadata;
        this.actionId = actionId;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        BaseDialogFragment dialog = this.dialog;
        boolean dismissOnClick = this.dismissOnClick;
        String metadata = this.metadata;
        int actionId = this.actionId;
        String data = this.data;

        if (dismissOnClick) {
            // Dismissal happens first, and the event is still reported afterwards.
            dialog.dismiss();
        }

        CrashReporter listener = dialog.listener;
        if (listener == null) {
            // A fresh DefaultCrashReporter is created for each click when the fragment has no
            // listener.
            listener = new DefaultCrashReporter();
        }

        listener.logError(new DialogButtonEvent(metadata, actionId, data));
    }
}
