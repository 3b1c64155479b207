package com.sky.sps.api;

import com.sky.sps.result.ErrorResult;
import com.sky.sps.result.ResponseParser;
import com.sky.sps.network.callback.RetrofitCallback;
import com.sky.sps.network.http.HttpUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Callback;

/**
 * Holds calls that wait for an OTT token and runs API calls through Retrofit.
 */
public final class PendingCallQueue
{
    private ResponseParser errorBuilder;

    private HttpUtils networkHelper;

    /** The API callback. */
    ApiCallback callback;

    final List<RetrofitCall> pendingCalls;

    public PendingCallQueue(ResponseParser errorBuilder, HttpUtils networkHelper) {
        this.errorBuilder = errorBuilder;
        this.networkHelper = networkHelper;
        // Synchronised so calls can be added while another thread drains the list; bulk copies
        // still lock it by hand.
        pendingCalls = Collections.synchronizedList(new LinkedList<RetrofitCall>());
    }

    /** Drops the calls that wait for an OTT token, without reporting to their callbacks. */
    public final void clear() {
        pendingCalls.clear();
    }

    public final void requireCallback() {

        if (callback == null) {
            throw new IllegalStateException("Callback must be set.");
        }
    }

    // Pending OTT token request pushes api calls into the queue, to be executed when the token has been retrieved

    /**
     * @param call the current pending call
     */
    final void addPendingCall(ApiCall call) {
        // Only RetrofitCall instances can be held; other ApiCall types fail the cast.
        pendingCalls.add((RetrofitCall) call);
    }

    /**
     * @param call execute call immediately
     */
    final <T> void queueCall(ApiCall<T, ?> call) {
        execute((RetrofitCall) call);
    }

    /**
     * @param result the failure result detailing what went wrong with the auth call
     */
    final void failPendingCalls(ErrorResult result) {

        List<RetrofitCall>
        pending = new LinkedList<>();

        synchronized (pendingCalls) {
            pending.addAll(pendingCalls);
            pendingCalls.clear();
        }

        // Calls without a callback are dropped silently.
        for (ApiCall call : pending) {
            if (call.getCallback() != null) {
                call.getCallback().onError(result);
            }
        }
    }

    // API call executor

    /**
     * @param apiCall the ApiCall to execute.
     */
    public final <T> void execute(RetrofitCall<T> apiCall) {
        Callback<T> callback = new RetrofitCallback<>(apiCall, errorBuilder, networkHelper, this.callback);
        // Enqueues a clone, because a Retrofit Call runs only once; this lets a call be retried
        // after re-login.
        apiCall.call.clone().enqueue(callback);
    }
}
