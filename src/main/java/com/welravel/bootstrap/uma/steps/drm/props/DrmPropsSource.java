package com.welravel.bootstrap.uma.steps.drm.props;

import com.welravel.bootstrap.uma.steps.config.ConfigObject;

import java.io.Reader;

/**
 * Represents the DRM properties section of the configuration.
 */
public interface DrmPropsSource extends ConfigObject {
    /**
     * Supplies the raw props text for the converter.
     */
    Reader getReader();

    boolean isEnabled();
}
