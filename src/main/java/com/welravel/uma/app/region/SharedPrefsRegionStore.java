/*
 * Saves one RegionState as Gson JSON under a single key in a private SharedPreferences file, and
 * returns an empty state when nothing is saved.
 */
package com.welravel.uma.app.region;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class SharedPrefsRegionStore implements RegionStateStore {

    private final Context context;

    private final Gson gson;

    public SharedPrefsRegionStore(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    @Override
    public final RegionState get() {
        RegionState defValue = new RegionState();
        String stored = context.getSharedPreferences("preferences.regionapplied", Context.MODE_PRIVATE)
                .getString("KEY_REGION_APPLIED", null);
        return stored != null ? this.gson.fromJson(stored, RegionState.class) : defValue;
    }

    @Override
    public final void set(RegionState value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("preferences.regionapplied", Context.MODE_PRIVATE).edit();
        editor.putString("KEY_REGION_APPLIED", this.gson.toJson(value));
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value for a following get.
        editor.apply();
    }

    @Override
    public final void clear() {
        SharedPreferences.Editor editor = context.getSharedPreferences("preferences.regionapplied", Context.MODE_PRIVATE).edit();
        // Clears the whole preferences file, not only the one key, so get then returns an empty
        // state.
        editor.clear();
        editor.apply();
    }
}
