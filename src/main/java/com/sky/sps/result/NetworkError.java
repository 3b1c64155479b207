/*
 * Fixed-message error, HTTP_NETWORK_ERROR, used for I/O failures of requests.
 */
package com.sky.sps.result;

public final class NetworkError extends ErrorResult {

  public NetworkError() {
    super("HTTP_NETWORK_ERROR");
  }
}
