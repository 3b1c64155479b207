package com.welravel.uma.app.login;

/**
 * Notified when a login completes.
 */
public interface LoginCallback
{

    /**
     * Called once a login has finished.
     */
    void onComplete ();
}
