package com.welravel.bootstrap.uma.steps.drm.props;

/**
 * Unchecked, so a props converter can throw it; DrmPropsStep turns it into a DrmPropsError.
 */
public final class DrmConfigException extends RuntimeException {
    /**
     * Constructs an instance of <code>DrmConfigException</code> with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public DrmConfigException(String message) {
        super(message);
    }
}
