package com.welravel.uma.app.login;

/**
 * Module passed to the login factories.
 */
public final class LoginModule {
}
