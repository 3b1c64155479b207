package com.sky.sps.util;

/**
 * Holds the shared marker instance; logging is active only when it is set.
 */
public final class InstanceHolder implements Marker {

  /**
   * Logging stays off while this is null.
   */
  public static Marker instance;

}
