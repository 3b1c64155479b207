/*
 * Shows a standard alert with an icon, a title, a message and one OK button. A static flag records
 * whether an instance is showing: show() sets it, and onDismiss() or clearShowing() clears it. An
 * optional dismiss listener, held in a field rather than in the arguments, runs after each
 * dismissal.
 */
package com.welravel.uma.utils.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.welravel.skyq.R;

public final class ErrorDialogFragment extends DialogFragment {
    /**
     * Static, so one flag is shared by all instances: a second dialog's dismissal clears it even
     * if another is still shown.
     */
    private static boolean showing;
    private DialogInterface.OnDismissListener dismissListener;

    public static ErrorDialogFragment newInstance(String title, String message, DialogInterface.OnDismissListener dismissListener) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        fragment.dismissListener = dismissListener;
        return fragment;
    }

    public static boolean isShowing() {
        return showing;
    }

    public static void clearShowing() {
        showing = false;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");

        return new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.error_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Set only after super.show, and only for display through this method.
        showing = true;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared before the callback runs, so a listener that calls isShowing() sees false.
        showing = false;
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

}
