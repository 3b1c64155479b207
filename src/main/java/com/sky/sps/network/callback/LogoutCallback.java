/*
 * Resets the session on the listener once a logout request finishes, whether it succeeded or
 * failed, so local session state is cleared either way.
 */
package com.sky.sps.network.callback;

import com.sky.sps.api.SpsSessionListener;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

public final class LogoutCallback implements ResultCallback<Object> {
  private SpsSessionListener api;

  public LogoutCallback(SpsSessionListener api) {
    this.api = api;
  }

  @Override
  public final void onResult(Object response) {
    api.resetSession();
  }

  @Override
  public final void onError(ErrorResult error) {
    api.resetSession();
  }
}
