/*
 * Dismiss contract that can also be told the user cancelled before it is dismissed.
 */
package com.welravel.uma.app.login;

public interface CancellableDismissListener extends DismissListener {
    void onUserCancelled();
}
