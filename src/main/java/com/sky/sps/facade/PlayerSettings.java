/*
 * Mutable counterpart of PlayerConfig, with public fields and primitive debug and timeout values,
 * so neither can be null.
 */
package com.sky.sps.facade;

import android.content.Context;

import com.sky.sps.session.SessionStore;
import com.sky.sps.storage.Storage;

public final class PlayerSettings {
    public Context context;
    /**
     * As in PlayerConfig, storage is the SessionStore and session is the Storage.
     */
    public SessionStore storage;
    public Storage session;
    public Product config;
    public Operator listener;
    public String appToken;

    public String userId;

    public boolean debugEnabled;

    public long timeoutMs;

    /**
     * userId comes before appToken here, the reverse of PlayerConfig; both are Strings, so a swap
     * compiles without complaint.
     */
    public PlayerSettings(final Context context,
                          final boolean debugEnable,
                          final Product config,
                          final String userId,
                          final String appToken,
                          final long timeoutMs,
                          final Operator listener,
                          final SessionStore storage,
                          final Storage session) {
        this.context = context;
        this.debugEnabled = debugEnable;
        this.config = config;
        this.userId = userId;
        this.appToken = appToken;
        this.timeoutMs = timeoutMs;
        this.listener = listener;
        this.storage = storage;
        this.session = session;
    }
}
