/*
 * Keeps one timestamp in a private SharedPreferences file and serves it as the LastCheckStore for
 * the sps steps.
 */
package com.welravel.bootstrap.addons.sps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class SpsLastCheckStore implements LastCheckStore {
    private final Context context;

    @Override
    public final long getLastCheck() {
        // Returns 0 when no value has been stored yet, so callers can read 0 as "never checked".
        return context
                .getSharedPreferences("preferences.sps", Context.MODE_PRIVATE)
                .getLong("last_successful_parental_control_time", 0);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public final void setLastCheck(long timestamp) {
        SharedPreferences.Editor editor = context.getSharedPreferences("preferences.sps", Context.MODE_PRIVATE)
                .edit();
        editor.putLong(
                        "last_successful_parental_control_time",
                        timestamp
                );
        // commit writes synchronously, so a getLastCheck call that follows sees the new value. The
        // lint suppression covers the choice of commit over apply.
        editor.commit();
    }
}
