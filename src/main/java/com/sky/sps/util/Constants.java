/*
 * Empty class with only a public no-argument constructor.
 */
package com.sky.sps.util;

public final class Constants {

  public Constants() {
  }
}
