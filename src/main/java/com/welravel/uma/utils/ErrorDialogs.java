package com.welravel.uma.utils;

import android.content.DialogInterface;
import android.support.v4.app.f;
import android.support.v4.app.k;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.welravel.uma.utils.dialog.ErrorDialogFragment;

public final class ErrorDialogs {

    /**
     * Every call uses the same tag and does not check fragment manager state first.
     */
    public static void showErrorDialog(final String message, final k fragmentManger) {
        final String tag = "dialog_error";

        final BaseDialogFragment dialog =
                BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, tag)
                        .setMessage(message)
                        .setPositiveButton(
                                UmaApplicationBase.getInstance().getString(R.string.error_dialog_ok))
                        .build();
        dialog.a(fragmentManger, tag);
    }

    public static void showDialogWithDismissListener(
            final String message, final k fragmentManager, final String tag,
            final DialogInterface.OnDismissListener onDismissListener) {
        // Only one error dialog may show at once; while one is up, further messages are dropped,
        // not queued.
        if (!ErrorDialogFragment.isShowing()) {
            final String dialogTitle =
                    UmaApplicationBase.getInstance().getString(R.string.app_name);
            final ErrorDialogFragment errorDialogFragment =
                    ErrorDialogFragment.newInstance(dialogTitle, message, onDismissListener);

            showDialogIfPossible(fragmentManager, tag, errorDialogFragment);
        }
    }

    /**
     * Does nothing when the manager is null, its state is already saved or the app is paused, so
     * the dialog is silently lost.
     */
    public static void showDialogIfPossible(final k fragmentManager, final String tag,
                                            final f dialogFragment) {
        if (fragmentManager != null && canShowDialog(fragmentManager)) {
            dialogFragment.a(fragmentManager, tag);
        }
    }

    public static boolean canShowDialog(k fragmentManager) {
        // Showing a dialog after state is saved would throw, so this check must come first.
        return !fragmentManager.e() && !UmaApplicationBase.isPaused();
    }
}
