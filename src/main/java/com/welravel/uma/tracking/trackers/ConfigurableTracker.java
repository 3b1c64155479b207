package com.welravel.uma.tracking.trackers;

import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

/**
 * Extended {@link TrackerListener} allowing for {@link com.welravel.uma.app.configuration.model.UmaConfigurationModel}
 * to be used for configuring any of the analytics systems
 */
public interface ConfigurableTracker extends TrackerListener {

    /**
     * Configuration callback for the analyitcs service
     *
     * @param configurationModel configuration to be used to configure the analytics tracker
     */
    void configure(UmaConfigurationModel configurationModel);
}
