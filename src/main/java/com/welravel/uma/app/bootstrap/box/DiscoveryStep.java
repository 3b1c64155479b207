package com.welravel.uma.app.bootstrap.box;

import com.welravel.bootstrap.uma.steps.discovery.BoxProvider;

/**
 * {@link DiscoveryStep} is a {@link BoxProvider}.
 */
public interface DiscoveryStep extends BoxProvider {
}
