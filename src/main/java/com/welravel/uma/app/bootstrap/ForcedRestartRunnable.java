/*
 * Builds and shows the bootstrap error dialog from an ErrorInfo when posted to the fragment's UI
 * handler. A retryable error uses RetryDialog content; any other error uses SelectionDialog
 * content, whose selection BootstrapFragment.onSelected treats as a restart. The single positive
 * button gets the retry label and the content's message key.
 */
package com.welravel.uma.app.bootstrap;

import com.welravel.uma.app.bootstrap.dialog.BaseBootstrapDialog;
import com.welravel.uma.app.bootstrap.dialog.RetryDialog;
import com.welravel.uma.app.bootstrap.dialog.SelectionDialog;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

final class ForcedRestartRunnable implements Runnable {
    private final BootstrapFragment fragment;
    private final BootstrapListener.ErrorInfo restartRequest;

    @Override
    public final void run() {
        BootstrapFragment fragment = this.fragment;
        BootstrapListener.ErrorInfo info = this.restartRequest;
        BaseDialogFragment.DialogType dialogType = BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE;
        boolean isRetryable = info.retryable;
        BaseBootstrapDialog bootstrapDialog;
        if (isRetryable) {
            bootstrapDialog = new RetryDialog();
        } else {
            bootstrapDialog = new SelectionDialog();
        }
        BaseBootstrapDialog dialogContent = bootstrapDialog;

        BaseDialogFragment dialog = BaseDialogFragment.newInstance(dialogContent, dialogType, "forced_restart_dialog")
                .setTitle(info.title).setText(info.message)
                .setLeftButton(info.retryLabel, false, dialogContent.getMessageKey())
                .build();
        // Setting the fragment as target routes dialog results back to it with a fixed request
        // code. The tag is the one onSelected looks up to remove the dialog.
        dialog.setTargetFragment(fragment, 1678);

        fragment.showDialog(dialog, "forced_restart_dialog");
    }

    ForcedRestartRunnable(BootstrapFragment fragment, BootstrapListener.ErrorInfo restartRequest) {
        this.fragment = fragment;
        this.restartRequest = restartRequest;
    }
}
