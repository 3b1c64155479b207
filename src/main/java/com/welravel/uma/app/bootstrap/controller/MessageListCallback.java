/*
 * Forwards the list of denied permissions from the permissions step to the app listener, which is
 * assigned through BootstrapController.setBootstrap.
 */
package com.welravel.uma.app.bootstrap.controller;

import com.welravel.bootstrap.uma.steps.permissions.PermissionsStep;
import com.welravel.uma.app.bootstrap.BootstrapListener;

import java.util.List;

public final class MessageListCallback implements PermissionsStep.PermissionsCallback {

    BootstrapListener bootstrap;

    @Override
    public void onPermissionsDenied(List<String> input) {
        bootstrap.onPermissionsRequired(input);
    }
}
