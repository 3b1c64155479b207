/*
 * Puts focus on the popup's search edit text and asks the input method manager to show the soft
 * keyboard for it, using the popup's application context.
 */
package com.welravel.uma.app.search;

import android.content.Context;
import android.view.View;

import com.welravel.uma.utils.InputMethods;

public final class ShowKeyboardRunnable implements Runnable {
    final SearchPopup popup;

    public ShowKeyboardRunnable(SearchPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        Context context = this.popup.context;
        View searchBar = this.popup.searchEditText;
        // Focus is requested first, because showSoftInput acts on the view that is receiving
        // input.
        searchBar.requestFocus();
        InputMethods.getInputMethodManager(context).showSoftInput(searchBar, 0);
    }
}
