/*
 * Holds a TelephonyManager in a public, mutable field.
 */
package com.sky.sps.util;

import android.telephony.TelephonyManager;

/**
 * Wraps a {@link TelephonyManager}.
 */
public final class PhoneInfo {
  public TelephonyManager telephonyManager;

  public PhoneInfo(TelephonyManager telephonyManager) {
    this.telephonyManager = telephonyManager;
  }
}
