package com.welravel.rangoauthentication.util;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

/**
 * Handles only the enter key; every other key returns false and goes on to normal handling.
 */
final class EnterKeyListener implements View.OnKeyListener {

    private final Button button;

    EnterKeyListener(final Button button) {
        this.button = button;
    }

    // The enter key is turned into a click on the given button.
    @Override public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Returning true consumes the event, so the default enter action never runs.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                button.performClick();
            }
            return true;
        }
        return false;
    }
}
