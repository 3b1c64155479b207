/*
 * Stores the offline PIN settings returned by a request in the token store under three keys, then
 * passes the same settings on to a wrapped callback. Errors skip the store and go straight to that
 * callback.
 */
package com.sky.sps.network.callback;

import com.sky.sps.api.auth.PinSettings;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;
import com.sky.sps.token.TokenKey;
import com.sky.sps.token.TokenStore;

public final class OfflinePinCallback implements ResultCallback {

  private final ResultCallback<PinSettings> delegate;

  private TokenStore pinStore;

  public OfflinePinCallback(TokenStore pinStore, ResultCallback<PinSettings> delegate) {
    this.delegate = delegate;
    this.pinStore = pinStore;
  }

  @Override
  public final void onResult(Object result) {
    PinSettings settings = (PinSettings) result;
    TokenStore store = pinStore;
    String pinLevel = settings.rating;
    String pin = settings.hashedPin;
    String pinSetUp = settings.lastModifiedDate;
    store.storage.put(TokenKey.OFFLINE_PIN_LEVEL, pinLevel);
    store.storage.put(TokenKey.OFFLINE_PIN, pin);
    store.storage.put(TokenKey.OFFLINE_PIN_SET_UP, pinSetUp);
    // The delegate is called only after all three values are stored, so it can read them back from
    // the store.
    delegate.onResult(settings);
  }

  @Override
  public final void onError(ErrorResult error) {
    delegate.onError(error);
  }
}
