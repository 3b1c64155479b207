package com.welravel.uma.ethanbox.util;

/**
 * Marker interface indicating that implementing classes are GSON compatible.
 */
public interface GsonSerializable {
}
