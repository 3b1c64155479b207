/*
 * Receives error callbacks from the SDK through ErrorListener and passes each one to ErrorLogger.
 * Plain exceptions go through unchanged, and a failed call is wrapped with its cause in one
 * CallFailedException.
 */
package com.welravel.uma.app.errors;

import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.ethanbox.errorreporting.ErrorListener;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Class which reports errors from the SDK.
 */
public final class ErrorReporter implements ErrorListener {
    @Override
    public final void onError(Exception error) {
        ErrorLogger.logError(error);
    }

    @Override
    public final void onCallFailure(Call<ResponseBody> call, Throwable throwable) {
        ErrorLogger.logError(new CallFailedException(call, throwable));
    }
}
