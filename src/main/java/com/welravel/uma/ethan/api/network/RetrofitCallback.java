/*
 * Retrofit callback base that routes every outcome to one of three subclass hooks: success,
 * failure with a status and message, or cancellation.
 */
package com.welravel.uma.ethan.api.network;

import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.ethan.api.client.CallFailedException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallback<S> implements Callback<S> {

    /**
     * Passed to onFailure when no HTTP response arrived, so it cannot be mistaken for a real HTTP
     * status.
     */
    protected static final int RETROFIT_ERROR_STATUS = -1;

    @Override
    public void onResponse(final Call<S> call, final Response<S> response) {
        // A non-2xx response is reported through onFailure with its HTTP code and is not logged.
        if (response.isSuccessful()) {
            onSuccess(call, response);
            return;
        }
        onFailure(response.code(), "Retrofit Exception");
    }

    @Override
    public void onFailure(Call<S> call, Throwable t) {
        // Cancelled calls go to onCancelled without logging. Other transport errors are logged,
        // then reported with status -1 and the throwable's message, which can be null.
        if (call.isCanceled()) {
            onCancelled(call, t);
            return;
        }
        ErrorLogger.logError(new CallFailedException(call, t));
        onFailure(RETROFIT_ERROR_STATUS, t.getMessage());
    }

    public abstract void onSuccess(Call<S> call, Response<S> response);

    public abstract void onFailure(int status, String message);

    public abstract void onCancelled(Call<S> call, Throwable t);
}
