/*
 * Stores a SettingsItem.Quality value by its enum name under one preference key, and reads it back
 * as HD when the stored value is NO_STRING.
 */
package com.welravel.uma.app.region;

import android.content.Context;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.model.SettingsItem;
import com.welravel.uma.utils.PreferenceStore;

public final class QualityChangedRegionStore implements Store<SettingsItem.Quality> {

    private final Context context;

    public QualityChangedRegionStore(Context context) {
        this.context = context;
    }

    @Override
    public final SettingsItem.Quality get() {
        String stored = PreferenceStore.getStringOrDefault(this.context, "KEY_QUALITY_CHANGED_REGION");
        // valueOf throws IllegalArgumentException for any stored text that is not the name of a
        // Quality constant.
        String qualityString = "NO_STRING".equals(stored) ? SettingsItem.Quality.HD.toString() : stored;
        return SettingsItem.Quality.valueOf(qualityString);
    }

    @Override
    public final void set(SettingsItem.Quality value) {
        // toString of an enum without an override gives the constant name, which is what valueOf
        // parses on read.
        PreferenceStore.putStringValue(this.context, "KEY_QUALITY_CHANGED_REGION", value.toString());
    }
}
