/*
 * Reads and writes typed values in one private shared preferences file named by
 * PREFERENCES_LOOKUP_KEY, opening it from the given context on each call. Writes use asynchronous
 * apply, except putStringSet, which commits synchronously. Missing keys give fixed defaults: null
 * from getString, a sentinel from getStringOrDefault, -1 from getInt and getLong, and the caller's
 * value from getBoolean. The lazily created singleton carries no state, and all other members are
 * static.
 */
package com.welravel.uma.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Static class which allows us to store and retrieve preference key values.
 */
public final class PreferenceStore {
    private static PreferenceStore INSTANCE;

    public static final String PREFERENCES_LOOKUP_KEY = "preferences";

    private PreferenceStore() {
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public synchronized static PreferenceStore getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new PreferenceStore();
        }
        return INSTANCE;
    }

    /**
     * Same effect as putStringValue. apply updates the in-memory copy at once and writes to disk
     * in the background, so an immediate read sees the new value.
     */
    public static void putString(Context context, final String key, final String itemId) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, itemId);
        editor.apply();
    }

    public static String getString(final Context context, final String key) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);

        // If the key holds a value of another type, SharedPreferences throws ClassCastException.
        return sharedPreferences.getString(key, null);
    }

    public static void putStringValue(Context context, final String key, final String value) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringOrDefault(Context context, final String key) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);

        // Returns the text of Preferences.NO_STRING instead of null for an absent key.
        return sharedPreferences.getString(key, Preferences.NO_STRING);
    }

    public static void putInt(Context context, final String key, final int value) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(final Context context, final String key) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);
        // A stored -1 cannot be told apart from a missing key.
        return sharedPreferences.getInt(key, -1);
    }

    @SuppressLint("ApplySharedPref")
    public static void putStringSet(
        final Context context, final String key, final Set<String> values) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(key, values);
        // commit blocks the calling thread until the set is on disk, unlike apply in the other
        // setters; the annotation silences the lint warning about this.
        editor.commit();
    }

    public static void putBoolean(Context context, final String key, final boolean value) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(
        final Context context, final String key, final boolean defaultValue) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void removePreference(Context context, final String key) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Staged like the other writes; a read right after returns the getter's default.
        editor.remove(key);
        editor.apply();
    }

    public static void putLong(Context context, final String key, final long value) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(final Context context, final String key) {
        final SharedPreferences sharedPreferences =
            context.getSharedPreferences(PREFERENCES_LOOKUP_KEY, Context.MODE_PRIVATE);
        // As with getInt, a stored -1 looks the same as no value.
        return sharedPreferences.getLong(key, -1L);
    }

    /**
     * Key names and the not-found sentinel for this preferences file.
     */
    public static final class Preferences {
        private static final String NO_STRING = "NO_STRING";

        /**
         * Key under which DownloadDeletionQueue reads the set of downloads to delete.
         */
        public static final String DOWNLOADS_TO_DELETE = "DOWNLOADS_TO_DELETE";

    }
}
