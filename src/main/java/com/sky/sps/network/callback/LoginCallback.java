/*
 * Turns the outcome of a login request into calls on the session listener. A returned token goes
 * to setToken, while a missing token or a failed request ends the session through one of two
 * failure paths.
 */
package com.sky.sps.network.callback;

import com.sky.sps.api.SpsSessionListener;
import com.sky.sps.api.auth.TokenPayload;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;
import com.sky.sps.result.ResponseParser;
import com.sky.sps.util.AsyncLogger;
import com.sky.sps.util.StringUtils;

/**
 * Handles the responses of login requests.
 */
public final class LoginCallback implements ResultCallback {

  private SpsSessionListener loginApi;
  private ResponseParser errorFactory;

  public LoginCallback(SpsSessionListener api, ResponseParser errorFactory) {
    this.loginApi = api;
    this.errorFactory = errorFactory;
  }

  @Override
  public final void onResult(Object result) {
    TokenPayload response = (TokenPayload) result;
    AsyncLogger.LOGGER.log("LOGIN onSuccess");
    // A null response or an empty userToken counts as a failure, reported as UNEXPECTED_RESPONSE
    // with the fixed status 200 from ResponseParser.failure.
    if (response != null && StringUtils.isNotEmpty(response.userToken)) {
      loginApi.setToken(response.userToken);
    } else {
      loginApi.failSession(ResponseParser.failure("UNEXPECTED_RESPONSE"));
    }
  }

  @Override
  public final void onError(ErrorResult error) {
    AsyncLogger.LOGGER.log("LOGIN onError");

    // Only the OVP_00200 code takes the refresh-failure path; any other code fails the session.
    if (error.message.equals("OVP_00200")) {
      loginApi.failSessionRefresh(error);
    } else {
      loginApi.failSession(error);
    }
  }
}
