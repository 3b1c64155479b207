/*
 * Callbacks through which a presenter drives the authentication screen; AuthenticationFragment
 * implements them.
 */
package com.welravel.uma.app.settings.authentication;

public interface AuthenticationView {

    void showSignInState();

    void showLogoutDialog();

    void navigateAfterAuth();

    void showSignOutEmail(String email);

    void showProgress(boolean show);
}
