/*
 * A dismiss listener that forwards each dialog dismissal to the launcher's dialogController by
 * calling onAction. The controller is read at dismissal time, not at construction, so one set
 * later on the launcher is still reached.
 */
package com.welravel.uma.app.download;

import android.content.DialogInterface;

/**
 * Notifies the dialog controller when the dialog gets dismissed.
 */
public final class ExpiredDialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * The launcher is needed only to reach its dialogController, which may be null.
     */
    final DownloadPlaybackLauncher launcher;

    public ExpiredDialogDismissListener(DownloadPlaybackLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // With no controller set, a dismissal is ignored.
        if (launcher.dialogController != null) {
            launcher.dialogController.onAction();
        }
    }
}
