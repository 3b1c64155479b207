package com.sky.sps.api;

import com.sky.sps.facade.ResultCallback;

import retrofit2.Call;

/**
 * An ApiCall implementation for Retrofit calls.
 *
 * @param <RETURN> The expected return type of the api call
 */
public final class RetrofitCall<RETURN> implements ApiCall<RETURN, Call<RETURN>> {

    /** The call instance. */
    public Call call;

    /**
     * May be null; callers check before use.
     */
    private ResultCallback<RETURN> callback;

    /**
     * Constructor.
     *
     * @param call the retrofit call instance
     * @param callback the callback
     */
    public RetrofitCall(Call call, ResultCallback<RETURN> callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public final ResultCallback<RETURN> getCallback() {
        return callback;
    }
}
