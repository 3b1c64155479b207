/*
 * Writes one debug line under the "Login" tag when a login dialog is created, and holds no state.
 */
package com.welravel.uma.app.login;

import android.util.Log;

/**
 * Notes in the log that a login dialog was created.
 */
final class LoginLogger {

    private LoginLogger() {
    }

    static void log() {
        Log.d("Login", "Login dialog created");
    }
}
