/*
 * Immutable player configuration holding context, product, credentials, timeout, listener and the
 * two stores. The fields without an access modifier can be read only inside this package.
 */
package com.sky.sps.facade;

import android.content.Context;

import com.sky.sps.session.SessionStore;
import com.sky.sps.storage.Storage;

public final class PlayerConfig {
    final Context context;
    /**
     * Boxed Long and Boolean can be null, unlike the primitives in PlayerSettings, so code that
     * unboxes them must handle null.
     */
    final Long timeoutMs;
    final Operator listener;
    /**
     * storage holds the SessionStore and session holds the Storage, matching the constructor
     * parameters of the same names.
     */
    final SessionStore storage;
    final Storage session;
    private final String appToken;

    public final String userId;

    public final Product config;

    public final Boolean debugEnabled;

    /**
     * appToken comes before userId here; both are Strings, so swapped arguments still compile.
     */
    public PlayerConfig(final Context context,
                        final Boolean debugEnabled,
                        final Product config,
                        final String appToken,
                        final String userId,
                        final Long timeoutMs,
                        final Operator listener,
                        final SessionStore storage,
                        final Storage session) {
        this.context = context;
        this.debugEnabled = debugEnabled;
        this.config = config;
        this.appToken = appToken;
        this.userId = userId;
        this.timeoutMs = timeoutMs;
        this.listener = listener;
        this.storage = storage;
        this.session = session;
    }
}
