/*
 * Persists the etag and the last successful config check time in a private SharedPreferences file.
 * When nothing is stored, the etag defaults to an empty string and the time to 0.
 */
package com.welravel.uma.app.configuration;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesConfigStore implements ConfigStore {

    private static final String PREF_MEETING = "preferences.location.configuration";
    private static final String KEY_LAST_CONFIG_SUCCESS = "LAST_CONFIG_SUCCESS_TIME";
    private static final String KEY_ETAG = "ETAG";
    private final SharedPreferences prefs;

    public SharedPreferencesConfigStore(Context context) {
        this.prefs = context.getSharedPreferences(PREF_MEETING, Context.MODE_PRIVATE);
    }

    @Override
    public void setETag(String etag) {
        // The INVALID_ETAG sentinel is refused with IllegalArgumentException, so it can never be
        // read back as a stored etag.
        if ("INVALID_ETAG".equals(etag)) {
            throw new IllegalArgumentException("Repository should never store INVALID");
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ETAG, etag);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // process death right after may lose the write.
        editor.apply();
    }

    @Override
    public String getETag() {
        return prefs.getString(KEY_ETAG, "");
    }

    @Override
    public long getLastConfigSuccessTime() {
        return prefs.getLong(KEY_LAST_CONFIG_SUCCESS, 0);
    }

    @Override
    public void setLastConfigSuccessTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_LAST_CONFIG_SUCCESS, time);
        editor.apply();
    }
}
