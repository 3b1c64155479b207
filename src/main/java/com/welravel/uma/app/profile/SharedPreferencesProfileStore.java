/*
 * Persists one Profile as Gson JSON under a single key in a private SharedPreferences file. Every
 * get re-reads and re-parses that JSON. It answers UNSET when nothing is stored and the EMPTY
 * constant when a stored profile lacks any id; set overwrites the key.
 */
package com.welravel.uma.app.profile;

import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.uma.utils.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;

public final class SharedPreferencesProfileStore implements ProfileStore {

    private final static String PREFERENCES_FILE = "preferences.profile";
    private final static String KEY_PROFILE = "KEY_PROFILE";

    private final static Profile DEFAULT_PROFILE = Profile.UNSET;

    private final Context context;
    private final Gson gson;

    public SharedPreferencesProfileStore(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    @Override public final Profile get() {
        return loadProfile();
    }

    @Override public final void set(Profile value) {
        saveProfile(value);
    }

    private Profile loadProfile() {
        // UNSET is kept when the key is missing or blank, and also when parsing fails.
        Profile profile = DEFAULT_PROFILE;
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_PROFILE, null);

        if (Strings.isNotEmpty(json)) {
            try {
                profile = gson.fromJson(json, Profile.class);
                // A stored profile with any missing id is treated as empty
                boolean validProfile = true;
                for (String id : Arrays.asList(
                        profile.advertisingProfileId,
                        profile.convivaProfileId,
                        profile.trackingProfileId,
                        profile.comscoreProfileId,
                        profile.velnodexProfileId,
                        profile.advertisingProfileId)) {
                    if (Strings.isNullOrEmpty(id)) {
                        validProfile = false;
                        break;
                    }
                }
                if (!validProfile) {
                    profile = Profile.EMPTY;
                }
            } catch (JsonSyntaxException ignored) {
                // Corrupt JSON is overwritten with the serialised UNSET; this read still returns
                // UNSET.
                saveProfile(DEFAULT_PROFILE);
            }
        }

        return profile;
    }

    private void saveProfile(Profile profile) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PROFILE, gson.toJson(profile));
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // an immediate get sees the new value.
        editor.apply();
    }

    @Override public final void clear() {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in this preferences file, after which get answers UNSET.
        editor.clear();
        editor.apply();
    }
}
