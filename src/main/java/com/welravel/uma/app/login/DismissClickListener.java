/*
 * Click handler that closes the dialog of the WebLoginDialogFragment it was built with, used there
 * as the done button's action.
 */
package com.welravel.uma.app.login;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final WebLoginDialogFragment fragment;

    @Override
    public void onClick(final View view) {
        fragment.getDialog().dismiss();
    }

    DismissClickListener(WebLoginDialogFragment fragment) {
        this.fragment = fragment;
    }
}
