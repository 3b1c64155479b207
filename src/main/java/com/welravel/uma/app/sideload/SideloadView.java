package com.welravel.uma.app.sideload;

import com.welravel.uma.app.login.LoginHost;

/**
 * An interface detailing the full API of a Sideload UI.
 */
public interface SideloadView extends LoginHost, SideloadStateListener {

    /**
     * Show a message to the user within the Sideload UI.
     * @param message The message to show.
     */
    void showMessage(String message);
}
