package com.sky.sps.token;

import com.sky.sps.facade.AppId;
import com.sky.sps.storage.Storage;
import com.sky.sps.util.StringUtils;

/**
 * A data store for the various tokens used by the player.
 */
public final class TokenStore {

    private String emptyValue;

    private AppId keyPrefix;

    /** The storage implementation. */
    public Storage storage;

    /**
     * Constructor.
     *
     * @param storage The storage implementation
     * @param keyPrefix The store key prefix
     */
    public TokenStore(Storage storage, AppId keyPrefix) {
        this.storage = storage;
        this.keyPrefix = keyPrefix;
        // Keeps the encoded form of "" so hasToken can treat a stored blank as no token.
        emptyValue = storage.encode("");
    }

    /**
     * Load the token from the store.
     *
     * @param tokenKey The token key
     * @return The token
     */
    public final String getToken(TokenKey tokenKey) {
        // Reads the value stored under the prefixed key.
        return storage.serialize((Object) buildKey(tokenKey));
    }

    private String buildKey(Object tokenKey) {
        // Key is the prefix and token name joined by "_", e.g. prefix APP with OTT_TOKEN gives
        // "APP_OTT_TOKEN".
        return keyPrefix+"_"+tokenKey;
    }

    /**
     * Store the token in the store.
     *
     * @param tokenKey The token key
     * @param value The token
     */
    public final void setToken(TokenKey tokenKey, String value) {
        storage.put(buildKey(tokenKey), value);
    }

    /** Clear the OTT token. */
    public final void clearOttToken() {
        // Clears by storing "" rather than removing the key; hasToken treats both as absent.
        setToken(TokenKey.OTT_TOKEN, "");
    }

    /**
     * Whether this store has the specified token.
     *
     * @param tokenKey The token key
     * @return Whether this token has the token
     */
    public final boolean hasToken(TokenKey tokenKey) {
        String token = getToken(tokenKey);
        // A token counts only when it is non-empty and differs from the encoded empty value.
        return StringUtils.isNotEmpty(token) && !emptyValue.equals(token);
    }
}
