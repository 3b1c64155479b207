/*
 * Click handler for the sign-in or sign-out button; it ignores the view and forwards every click
 * to onLoginClicked.
 */
package com.welravel.uma.app.settings.authentication;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

    private final AuthenticationFragment fragment;

    LoginClickListener(AuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onLoginClicked();
    }

}
