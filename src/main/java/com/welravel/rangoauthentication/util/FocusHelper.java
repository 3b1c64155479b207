/*
 * Makes a view focusable in touch mode, focuses it, and turns its enter key into a click on the
 * given button.
 */
package com.welravel.rangoauthentication.util;

import android.view.View;
import android.widget.Button;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FocusHelper {

    @Inject public FocusHelper() {
    }

    public static void bindEnterKey(final View view, final Button button) {
        // Touch-mode focusability lets requestFocus succeed on touch screens, so key events reach
        // the listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new EnterKeyListener(button));
    }
}
