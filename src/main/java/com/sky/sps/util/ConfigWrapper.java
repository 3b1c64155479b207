/*
 * Wraps a Clock instance, exposed as a public final field.
 */
package com.sky.sps.util;

import com.sky.time.Clock;

public final class ConfigWrapper {
  public final Clock wrapped;

  public ConfigWrapper(Clock wrapped) {
    this.wrapped = wrapped;
  }
}
