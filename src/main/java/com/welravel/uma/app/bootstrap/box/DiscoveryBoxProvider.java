package com.welravel.uma.app.bootstrap.box;

import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.bootstrap.uma.steps.discovery.BoxProvider;
import com.welravel.uma.UmaApplicationBase;

import java.util.List;

/**
 * {@link DiscoveryBoxProvider} is an implementation of a {@link BoxProvider}
 * that delegates to the application's provider.
 */
public final class DiscoveryBoxProvider implements DiscoveryStep {

    @Override
    public List<Box> fetchBoxes(int options) {
        // The application's sideload service is cast to BoxProvider, so any service that is not a
        // BoxProvider throws ClassCastException here.
        return ((BoxProvider) UmaApplicationBase.getInstance().getSideloadService()).fetchBoxes(options);
    }

}
