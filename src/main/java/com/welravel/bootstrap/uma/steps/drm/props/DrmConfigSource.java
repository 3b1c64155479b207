package com.welravel.bootstrap.uma.steps.drm.props;

public interface DrmConfigSource {
    /**
     * Return the drm props url
     *
     * @return drm props url
     */
    String getUrl();

    /**
     * Validate availability of the props
     *
     * @param props the DRM props
     */
    boolean validate(DrmProps props);

    /**
     * Returns version this config source is at.
     */
    int getVersion();

    /**
     * Called by no code in this package.
     */
    void refresh();
}
