/*
 * Contract for anything the login code can close through a single dismiss call.
 */
package com.welravel.uma.app.login;

public interface DismissListener {
    void dismiss();
}
