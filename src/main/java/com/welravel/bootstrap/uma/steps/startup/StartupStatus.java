/*
 * Config section whose ready flag DrmStartupWaitStep checks before starting the DRM.
 */
package com.welravel.bootstrap.uma.steps.startup;

import com.welravel.bootstrap.uma.steps.config.ConfigObject;

public interface StartupStatus extends ConfigObject {
    boolean isReady();
}
