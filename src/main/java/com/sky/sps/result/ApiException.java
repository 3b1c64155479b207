/*
 * Unchecked exception that carries a message identifier as its message.
 */
package com.sky.sps.result;

public final class ApiException extends RuntimeException {

  public ApiException(String messageId) {
    super(messageId);
  }
}
