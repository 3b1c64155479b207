/*
 * Config section giving the DRM name that DrmStartupWaitStep passes to DrmStarter.start.
 */
package com.welravel.bootstrap.uma.steps.startup;

import com.welravel.bootstrap.uma.steps.config.ConfigObject;

public interface DrmNameProvider extends ConfigObject {
    String getName();
}
