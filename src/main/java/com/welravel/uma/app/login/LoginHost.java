/*
 * Lets the login code show a container by id and reach the host's support FragmentManager.
 */
package com.welravel.uma.app.login;

public interface LoginHost {
    void showLoginContainer(int containerId);

    android.support.v4.app.FragmentManager getFragmentManager();
}
