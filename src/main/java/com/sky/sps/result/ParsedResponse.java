/*
 * Error built from a server reply, keeping the error code as its message plus the segmentation
 * data and the HTTP status code.
 */
package com.sky.sps.result;

import com.sky.sps.api.error.ErrorSegmentation;

public final class ParsedResponse extends ErrorResult {
  private final ErrorSegmentation data;

  private final int statusCode;

  public ParsedResponse(String errorResult, ErrorSegmentation data, int code) {
    super(errorResult);

    this.data = data;
    this.statusCode = code;
  }
}
