/*
 * A BaseDialogFragment that puts its content in a scrolling-text layout and lets the back key
 * through to the dialog's default handling. Back then cancels it only for NO_BUTTONS_DISMISSABLE,
 * the only type the inherited onCreateDialog makes cancelable.
 */
package com.welravel.uma.utils.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;

public final class ScrollingTextDialogFragment extends BaseDialogFragment {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateDialogView(inflater, container, R.layout.dialog_title_scrolling_text);
    }
}
