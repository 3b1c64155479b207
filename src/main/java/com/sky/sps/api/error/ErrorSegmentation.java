package com.sky.sps.api.error;

/**
 * Segmentation data of an error response. Carries no fields.
 */
public final class ErrorSegmentation {

}
