/*
 * Mutable pair of a username and a remember-me flag, both held in public fields.
 */
package com.welravel.uma.app.events;

public final class LoginCredentials {

    public String username;
    public boolean rememberMe;

    public LoginCredentials(final String username, final boolean rememberMe) {
        this.username = username;
        this.rememberMe = rememberMe;
    }
}
