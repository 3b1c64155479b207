/*
 * Wraps an application branding in a button with title id -1. Running it passes the branding's
 * dialog overlay to the restriction manager for the host's context, and it reports no start or
 * completion to the host.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.restriction.RestrictionManager;

public final class BrandedButton
        extends ActionButton {
    private final ApplicationBranding branding;

    public BrandedButton(final ApplicationBranding app, final ActionHolder host) {
        super(host, -1);
        branding = app;
    }

    @Override
    public final void execute(final ActionHost host) {
        RestrictionManager.getInstance(host.getContext()).handleNotPermitted(branding.dialogOverlay);
    }
}
