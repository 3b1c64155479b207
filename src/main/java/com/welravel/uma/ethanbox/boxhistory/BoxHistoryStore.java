package com.welravel.uma.ethanbox.boxhistory;

import android.content.Context;

import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.google.gson.Gson;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * BoxHistoryStore gives access to box history stored in shared preferences.
 */
public final class BoxHistoryStore
{
    private final HistoryPreferences preferences;

    public BoxHistoryStore(@Nonnull Context context,
                           @Nonnull Gson gson)
    {
        preferences = new HistoryPreferences(context.getApplicationContext(), gson);
    }

    /**
     * Load the properties of the current box.
     *
     * @return the stored properties, or defaults when nothing is stored.
     */
    @Nonnull
    public EthanBoxProperties load()
    {
        // Always reads this one fixed key, while save writes under the given uuid, so saves under
        // any other key are never read back.
        final String boxHistoryKey = "box_history_0";
        EthanBoxProperties properties = null;
        String json = preferences.prefs.getString(boxHistoryKey, null);
        if (json != null)
        {
            // Malformed JSON throws from Gson here rather than falling back to defaults.
            properties = preferences.gson.fromJson(json, EthanBoxProperties.class);
        }
        // Covers both a missing entry and JSON that parses to null.
        if (properties == null)
        {
            properties = EthanBoxProperties.createDefault();
        }

        new StringBuilder("HISTORY: Retrieving ").append(boxHistoryKey).append(": ").append(properties);
        return properties;

    }

    /**
     * Save history of the given box.
     *
     * @param boxProperties - all the data to be stored.
     */
    public void save(@Nonnull String uuid, @Nullable EthanBoxProperties boxProperties)
    {
        new StringBuilder("HISTORY: Storing ").append(uuid).append(": ").append(boxProperties);
        // A null boxProperties is stored as the JSON text "null", which load later turns into
        // defaults.
        String json = preferences.gson.toJson(boxProperties);
        // apply writes asynchronously, so an immediate load in this process still sees the new
        // value but a crash may lose it.
        preferences.prefs.edit().putString(uuid, json).apply();
    }
}
