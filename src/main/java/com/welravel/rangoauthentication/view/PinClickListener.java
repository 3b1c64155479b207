/*
 * Selects all text of its pin box when the box is tapped, so the next typed digit replaces the
 * current one.
 */
package com.welravel.rangoauthentication.view;

import android.view.View;
import android.widget.EditText;

final class PinClickListener implements View.OnClickListener {
    private final EditText editText;

    PinClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override public void onClick(View view) {
        RangoPinView.selectAllText(editText);
    }
}
