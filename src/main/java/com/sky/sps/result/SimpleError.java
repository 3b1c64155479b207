/*
 * Error that holds only a message code, with no status or extra data.
 */
package com.sky.sps.result;

public final class SimpleError extends ErrorResult {

  public SimpleError(String errorResult) {
    super(errorResult);
  }
}
