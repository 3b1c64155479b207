/*
 * Stores one version string under the key version in the preferences.appdetails SharedPreferences
 * file. getValue returns an empty string until setValue has run, and setValue commits
 * synchronously, so a following getValue sees the new value.
 */
package com.welravel.bootstrap.addons.version;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.bootstrap.uma.steps.device.ValueStore;

public final class VersionStore implements ValueStore {
    private final Context context;

    public VersionStore(Context context) {
        this.context = context;
    }

    @Override
    public String getValue() {
        return context.getSharedPreferences("preferences.appdetails", Context.MODE_PRIVATE).getString("version", "");
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void setValue(String version) {
        SharedPreferences preferences = context.getSharedPreferences("preferences.appdetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("version", version);
        editor.commit();
    }
}
