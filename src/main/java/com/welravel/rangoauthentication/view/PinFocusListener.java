/*
 * Attaches the box's focus-moving TextWatcher while the box has focus and removes it when focus
 * leaves, so only the focused box reacts to text changes.
 */
package com.welravel.rangoauthentication.view;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class PinFocusListener implements View.OnFocusChangeListener {
    private final EditText editText;
    private final TextWatcher watcher;

    PinFocusListener(final EditText editText, final TextWatcher watcher) {
        this.editText = editText;
        this.watcher = watcher;
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        RangoPinView.setTextWatcher(editText, watcher, hasFocus);
    }
}
