/*
 * Shows a frameless progress overlay that fills the whole window and ignores the back key.
 * newInstance applies the ProgressBarDialog style, so instances should be created through it.
 */
package com.welravel.uma.utils.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;

/**
 * Creates a progress bar dialog.
 */
public final class ProgressDialogFragment extends DialogFragment {

    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the back key; other keys are left to the default handling.
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    };

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        frag.setStyle(STYLE_NO_FRAME, R.style.ProgressBarDialog);
        return frag;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when the view is created, so its window can be stretched to
        // MATCH_PARENT here.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setOnKeyListener(keyListener);
        // attachToRoot is false because the dialog fragment installs the returned view itself.
        return inflater.inflate(R.layout.progress_dialog, container, false);
    }
}
