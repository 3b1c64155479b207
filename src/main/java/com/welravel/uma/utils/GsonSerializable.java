package com.welravel.uma.utils;

/**
 * Marker interface for gson serializable objects.
 */
public interface GsonSerializable {
}
