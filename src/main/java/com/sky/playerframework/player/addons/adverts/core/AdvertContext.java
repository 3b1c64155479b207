/*
 * Each content id is a key in one private preferences file, and its value is the set of break
 * positions viewed, stored as decimal strings.
 */
package com.sky.playerframework.player.addons.adverts.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Viewed-break store kept in the app's shared preferences, so that it lasts across playbacks.
 */
public class AdvertContext implements AdvertSettings {

    private static final String PREFERENCES = "viewed_advert_breaks";

    private final SharedPreferences preferences;

    public AdvertContext(Context context) {
        // The application context is kept, so holding the preferences does not hold an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void addViewedBreak(String contentId, long breakPosition) {
        // The set returned by getStringSet must not be changed in place, so it is copied before
        // the new position goes in; a duplicate position leaves the set as it was.
        Set<String> positions = new HashSet<>(preferences.getStringSet(contentId, new HashSet<String>()));
        positions.add(String.valueOf(breakPosition));
        // apply writes to disk in the background, while the in-memory preferences already hold the
        // new set for the next read.
        preferences.edit().putStringSet(contentId, positions).apply();
    }

    @Override
    public Set<Long> getViewedBreaks(String contentId) {
        Set<Long> breaks = new HashSet<>();
        for (String position : preferences.getStringSet(contentId, new HashSet<String>())) {
            // Example: addViewedBreak("c1", 120000) stored "120000", which comes back here as
            // 120000L; a content id with no key yields an empty set.
            breaks.add(Long.valueOf(position));
        }
        return breaks;
    }
}
