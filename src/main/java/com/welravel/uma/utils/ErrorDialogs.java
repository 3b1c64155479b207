/*
 * Shows error dialogs through a support FragmentManager: a one-button dialog with an OK label, and
 * an ErrorDialogFragment titled with the app name. The second path is dropped in four cases: an
 * error dialog is already showing, the manager is null, its state is saved, or the app is paused.
 */
package com.welravel.uma.utils;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.welravel.uma.utils.dialog.ErrorDialogFragment;

public final class ErrorDialogs {

    public static void showErrorDialog(final String message, final FragmentManager fragmentManger) {
        final String tag = "dialog_error";

        final BaseDialogFragment dialog =
                BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, tag)
                        .setText(message)
                        .setLeftButtonText(
                                UmaApplicationBase.getInstance().getString(R.string.error_dialog_ok))
                        .build();
        // Shown without the canShowDialog check that guards the other helpers.
        dialog.show(fragmentManger, tag);
    }

    public static void showDialogWithDismissListener(
            final String message, final FragmentManager fragmentManager, final String tag,
            final DialogInterface.OnDismissListener onDismissListener) {
        // Keeps a second error dialog from stacking on top of one already up.
        if (!ErrorDialogFragment.isShowing()) {
            final String dialogTitle =
                    UmaApplicationBase.getInstance().getString(R.string.app_name);
            final ErrorDialogFragment errorDialogFragment =
                    ErrorDialogFragment.newInstance(dialogTitle, message, onDismissListener);

            showDialogIfPossible(fragmentManager, tag, errorDialogFragment);
        }
    }

    public static void showDialogIfPossible(final FragmentManager fragmentManager, final String tag,
                                            final DialogFragment dialogFragment) {
        // A blocked dialog is dropped, not queued for later.
        if (fragmentManager != null && canShowDialog(fragmentManager)) {
            dialogFragment.show(fragmentManager, tag);
        }
    }

    public static boolean canShowDialog(FragmentManager fragmentManager) {
        // A fragment transaction committed after state is saved throws IllegalStateException, so
        // this is checked first.
        return !fragmentManager.isStateSaved() && !UmaApplicationBase.isPaused();
    }
}
