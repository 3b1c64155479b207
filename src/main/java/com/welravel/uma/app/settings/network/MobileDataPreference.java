/*
 * Reads whether streaming over mobile data is allowed, from the stored preference with false
 * passed as the default; the settings fragment and the dialog activity write that same key.
 */
package com.welravel.uma.app.settings.network;

import android.content.Context;

import com.welravel.uma.utils.PreferenceStore;

/**
 * This class handles the functions of mobile network preference settings
 */
public final class MobileDataPreference {
    public final Context context;

    public MobileDataPreference(final Context context) {
        this.context = context;
    }

    public final boolean isAllowStreamingOverMobileData(){
        PreferenceStore.getInstance();
        return PreferenceStore.getBoolean(context, "key_allow_streaming_over_mobile_data", false);
    }
}
