/*
 * Entry point that starts a login with a sideload confirmation callback and an error listener,
 * plus a cancellation hook.
 */
package com.welravel.uma.app.login;

import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.sideload.SideloadErrorListener;

public interface LoginListener {
    void startLogin(ConfirmationCallback refresh, SideloadErrorListener error);

    void onLoginCancelled();
}
