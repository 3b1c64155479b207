/*
 * Fetches the input method manager system service from a context, casting the untyped result.
 */
package com.welravel.uma.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class InputMethods {

    public static InputMethodManager getInputMethodManager(final Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
