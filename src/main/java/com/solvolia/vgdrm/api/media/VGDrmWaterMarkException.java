package com.solvolia.vgdrm.api.media;

import com.solvolia.vgdrm.api.generic.VGDrmRuntimeException;

/**
 * The {@link VGDrmWaterMarkException } class is a subclass of the
 * {@link VGDrmRuntimeException }. It is thrown to indicate a problem with
 * retrieving the watermark information.
 * 
 */
public class VGDrmWaterMarkException extends VGDrmRuntimeException {

    /**
     * The status code is passed through unchanged to VGDrmRuntimeException.
     */
    public VGDrmWaterMarkException(int status) {
	super(status);
    }

    /**
     * Same as the status-only form, with a message for diagnostics.
     */
    public VGDrmWaterMarkException(int status, String message) {
	super(status, message);
    }

}
