/*
 * Click handler bound to the sign-out button in onCreateView; it ignores the view and forwards
 * every click to onSignOutClicked.
 */
package com.welravel.uma.app.settings.authentication;

import android.view.View;

final class SignOutClickListener implements View.OnClickListener {

    private final AuthenticationFragment fragment;

    SignOutClickListener(AuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onSignOutClicked();
    }
}
