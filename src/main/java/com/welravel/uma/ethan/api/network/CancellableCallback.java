/*
 * Retrofit callback base that carries a cancelled flag, which subclasses can check before acting
 * on a result; setting it does not stop the network call itself.
 */
package com.welravel.uma.ethan.api.network;

import retrofit2.Callback;

public abstract class CancellableCallback<T> implements Callback<T> {

    private volatile boolean cancelled;

    public final synchronized void cancel() {
        cancelled = true;
    }

    public final synchronized boolean isCancelled() {
        return cancelled;
    }
}
