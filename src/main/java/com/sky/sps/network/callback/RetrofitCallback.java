/*
 * Adapts a Retrofit call's outcome to the library's ApiCallback, always passing along the ApiCall
 * it was built for. Successful HTTP responses forward the body and the user-token header.
 * Unsuccessful ones have their error body parsed into a ParsedResponse with the status code.
 * Transport failures are mapped to library errors by exception type, and each path ends in exactly
 * one call on the callback.
 */
package com.sky.sps.network.callback;

import com.sky.sps.api.ApiCall;
import com.sky.sps.api.ApiCallback;
import com.sky.sps.network.error.InvalidSignatureException;
import com.sky.sps.network.error.SpsServerException;
import com.sky.sps.network.http.HttpUtils;
import com.sky.sps.result.ErrorResult;
import com.sky.sps.result.NetworkError;
import com.sky.sps.result.ResponseParser;
import com.sky.sps.util.AsyncLogger;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RetrofitCallback<T> implements Callback<T> {
  private final ApiCall apiConverter;
  private final ResponseParser responseFactory;
  private final HttpUtils errorHandler;
  private final ApiCallback callbackTarget;

  public RetrofitCallback(ApiCall<T, ?> apiConverter_session,
                          ResponseParser response_session,
                          HttpUtils errorHandler,
                          ApiCallback callback) {
    this.apiConverter = apiConverter_session;
    this.responseFactory = response_session;
    this.errorHandler = errorHandler;
    this.callbackTarget = callback;
  }

  @Override
  public final void onResponse(Call<T> call, Response<T> response) {
    if (response.isSuccessful()) {
      // Null when the response carries no x-skyott-usertoken header.
      String operationState = response.headers().get("x-skyott-usertoken");
      callbackTarget.onSuccess(apiConverter, response.body(), operationState);
    } else {
      callbackTarget.onFailure(apiConverter, responseFactory.parseResponse(HttpUtils.responseBodyToString(response.errorBody()), response.code()));
    }
  }

  @Override
  public final void onFailure(Call<T> call, Throwable t) {
    AsyncLogger.LOGGER.log(t.getLocalizedMessage());

    ErrorResult error;
    // The two specific exceptions are tested inside this branch, so they match only if they are
    // IOException subtypes; any other IOException becomes a NetworkError.
    if (t instanceof IOException) {
      if (t instanceof InvalidSignatureException) {
        error = ResponseParser.failure("SIGNATURE_VALIDATION_ERROR");
      } else if (t instanceof SpsServerException) {
        error = ResponseParser.failure("SERVICE_UNAVAILABLE");
      } else {
        error = new NetworkError();
      }
    } else {
      // Any non-IO throwable becomes a SimpleError with LIBRARY_ERROR rather than a
      // ParsedResponse.
      error = ResponseParser.error("LIBRARY_ERROR");
    }
    callbackTarget.onFailure(apiConverter, error);
  }
}
