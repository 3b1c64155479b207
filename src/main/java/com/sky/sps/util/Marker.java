package com.sky.sps.util;

/**
 * Marker interface without methods.
 */
public interface Marker {

}
