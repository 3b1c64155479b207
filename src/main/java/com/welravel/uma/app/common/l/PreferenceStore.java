/*
 * Holds a fixed, read-only set of five preference key names that all instances share. Each
 * instance also holds a context and its own mutable set of pending keys, which starts empty.
 */
package com.welravel.uma.app.common.l;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class PreferenceStore {
    public static final Set<String> preferenceKeys;
    public Context context;
    public Set<String> pendingKeys;

    static {
        Set<String> keys = new HashSet<String>();
        keys.add("preferences.location.configuration");
        keys.add("preferences.config.salt");
        keys.add("preferences.territoryspecific");
        keys.add("preferences");
        keys.add("preferences.regionapplied");
        // Wrapping the set means any attempt to add or remove a key throws
        // UnsupportedOperationException.
        preferenceKeys = Collections.unmodifiableSet(keys);
    }

    public PreferenceStore(Context context) {
        this.context = context;
        pendingKeys = new HashSet<>();
    }
}
