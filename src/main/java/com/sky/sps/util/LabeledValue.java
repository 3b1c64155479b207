package com.sky.sps.util;

/**
 * Pairs a {@link PhoneInfo} with a string value.
 */
public final class LabeledValue {
  /**
   * Pairs a PhoneInfo with a string value; both fields are fixed at construction.
   */
  public final PhoneInfo type;
  public final String value;

  public LabeledValue(PhoneInfo type, String value) {
    this.type = type;
    this.value = value;
  }
}
