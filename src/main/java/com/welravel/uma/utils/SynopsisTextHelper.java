/*
 * Holds a synopsis with its TextView and dialog settings, and binds the text plus a click listener
 * that can expand it into a full-text dialog.
 */
package com.welravel.uma.utils;

import android.widget.TextView;

import com.welravel.uma.app.common.branding.ApplicationBranding;

public final class SynopsisTextHelper {
    final TextView textView;
    final String text;
    final android.support.v4.app.FragmentManager fragmentManager;
    final String dialogTitle;
    public ApplicationBranding branding;

    public SynopsisTextHelper(
            android.support.v4.app.FragmentManager fragmentManager, String text, TextView view, String dialogTitle) {
        this.fragmentManager = fragmentManager;
        // Null text becomes empty, so the view and dialog never get null.
        this.text = text != null ? text : "";
        this.textView = view;
        this.dialogTitle = dialogTitle;
    }

    public final void bindText() {
        // A null view makes binding a no-op.
        if (textView != null) {
            textView.setText(text);
            textView.setOnClickListener(new SynopsisClickListener(this));
        }
    }
}
