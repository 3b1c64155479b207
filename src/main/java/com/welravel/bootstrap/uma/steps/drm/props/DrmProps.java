/*
 * Byte buffer for DRM property data, plus the public version and key id fields that DrmPropsStep
 * reads.
 */
package com.welravel.bootstrap.uma.steps.drm.props;

import java.io.ByteArrayOutputStream;

/**
 * Represents DRM properties
 */
public final class DrmProps extends ByteArrayOutputStream {
    public int version;
    public String keyId;
    public String altKeyId;
}
