/*
 * Forwards OS-version step outcomes to the app listener as dialogs; an unsupported OS gets an
 * empty button label.
 */
package com.welravel.uma.app.bootstrap.controller;

import com.welravel.bootstrap.uma.steps.osversion.OsVersionStep;
import com.welravel.uma.app.bootstrap.BootstrapListener;

public final class BootstrapUiCallback implements OsVersionStep.OsVersionListener {

    /**
     * Set by BootstrapController.setBootstrap before events arrive.
     */
    BootstrapListener bootstrap;

    @Override
    public void onEnforcedUpdate(String title, String message, String button) {
        bootstrap.showDialog(title, message, button);
    }

    @Override
    public void onUnsupported(String title, String message) {
        bootstrap.showDialog(title, message, "");
    }
}
