/*
 * Keeps one opt-in boolean under the key optin behind the untyped Store interface. get returns
 * true when nothing is saved.
 */
package com.welravel.uma.app.settings.languages;

import android.content.SharedPreferences;

import com.welravel.uma.app.common.l.Store;

public final class OptInPreference implements Store {

    private final SharedPreferences preferences;

    public OptInPreference(final SharedPreferences xtdreferences) {
        this.preferences = xtdreferences;
    }

    @Override
    public final Object get() {
        return preferences.getBoolean("optin", true);
    }

    @Override
    public final void set(final Object enabled) {
        // A non-Boolean argument throws ClassCastException, and null throws NullPointerException
        // on unboxing.
        preferences.edit().putBoolean("optin", (Boolean) enabled).apply();
    }
}
