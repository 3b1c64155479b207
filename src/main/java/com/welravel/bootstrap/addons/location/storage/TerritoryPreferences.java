/*
 * Persists the chosen territory as a string in private SharedPreferences and reads it back,
 * defaulting to UNINITIALISED when nothing is stored. Both methods must use the same file name and
 * key.
 */
package com.welravel.bootstrap.addons.location.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;

public final class TerritoryPreferences implements TerritoryStorage {

    private final Context context;

    public TerritoryPreferences(Context context) {
        this.context = context;
    }

    @Override
    public final Territory getTerritory() {
        SharedPreferences preferences = context.getSharedPreferences("preferences.location.territory", Context.MODE_PRIVATE);
        // valueOf throws IllegalArgumentException if the stored string matches no Territory
        // constant.
        return Territory.valueOf(preferences.getString("territory", Territory.UNINITIALISED.toString()));
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public final void setTerritory(Territory territory) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences("preferences.location.territory", Context.MODE_PRIVATE)
                .edit();
        // A null territory throws NullPointerException here, before anything is written.
        editor.putString("territory", territory.toString());
        // commit writes synchronously and returns a success flag that is not checked here; the
        // lint warning that prefers apply is suppressed above.
        editor.commit();
    }
}
