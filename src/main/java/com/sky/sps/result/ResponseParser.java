/*
 * Builds ErrorResult instances: two static factories wrap a bare code, and parseResponse reads a
 * JSON error body with Gson into a ParsedResponse.
 */
package com.sky.sps.result;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sky.sps.api.error.ErrorResponse;
import com.sky.sps.util.AsyncLogger;
import com.sky.sps.util.StringUtils;

public final class ResponseParser {

  private Gson gson;

  public ResponseParser(Gson gson) {
    this.gson = gson;
  }

  public static SimpleError error(String errorResult) {
    return new SimpleError(errorResult);
  }

  /**
   * The status is fixed at 200 and the segmentation is null.
   */
  public static ParsedResponse failure(String errorResult) {
    return new ParsedResponse(errorResult, null, 200);
  }

  /**
   * Falls back in order. A null or empty body gives UNEXPECTED_RESPONSE. Unparsable JSON, a null
   * parse result or a missing errorCode gives UNEXPECTED_JSON_RESPONSE. Otherwise the server's
   * errorCode and segmentation are kept. The given status code is kept in every case.
   */
  public final ParsedResponse parseResponse(String body, int code) {
    ParsedResponse result;

    if (StringUtils.isNotEmpty(body)) {
      ErrorResponse errorResponse;
      try {
        errorResponse = gson.fromJson(body, ErrorResponse.class);
      } catch (JsonSyntaxException e) {
        AsyncLogger.LOGGER.log(e.getMessage());
        errorResponse = null;
      }

      if (errorResponse != null && StringUtils.isNotEmpty(errorResponse.errorCode)) {
        result = new ParsedResponse(errorResponse.errorCode, errorResponse.segmentation, code);
      } else {
        result = new ParsedResponse("UNEXPECTED_JSON_RESPONSE", null, code);
      }
    } else {
      result = new ParsedResponse("UNEXPECTED_RESPONSE", null, code);
    }

    return result;
  }
}
