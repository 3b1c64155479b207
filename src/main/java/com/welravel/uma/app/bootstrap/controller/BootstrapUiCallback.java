package com.welravel.uma.app.bootstrap.controller;

import com.welravel.bootstrap.uma.steps.osversion.OsVersionStep;
import com.welravel.uma.app.bootstrap.BootstrapView;

/**
 * Forwards dialogs from the OS version step to the view set by the controller.
 */
public final class BootstrapUiCallback implements OsVersionStep.Callback {

    /**
     * Stays null until BootstrapController.setBootstrap assigns it.
     */
    BootstrapView bootstrap;

    @Override
    public void showDialog(String title, String message, String button) {
        bootstrap.showDialog(title, message, button);
    }

    @Override
    public void showDialog(String title, String message) {
        // With no button text given, an empty label is passed on.
        bootstrap.showDialog(title, message, "");
    }
}
