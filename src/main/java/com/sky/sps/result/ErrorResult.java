package com.sky.sps.result;

/**
 * Base class for the errors that the SPS library can return.
 */

public abstract class  ErrorResult {
  /**
   * Error code or message text; LoginCallback compares it against fixed codes, so it should not be
   * null.
   */
  public final String message;

  /**
   * Stores the given code as-is; subclasses choose the value.
   */
  public ErrorResult(String message) {
    this.message = message;
  }
}
