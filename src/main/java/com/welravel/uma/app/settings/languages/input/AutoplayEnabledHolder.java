package com.welravel.uma.app.settings.languages.input;

import android.support.annotation.NonNull;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.model2.Option;

/**
 * Wraps the store holding whether autoplay is switched on.
 */
public final class AutoplayEnabledHolder {
    //properties

    public final Store<Boolean> enabled;

    //constructor

    public AutoplayEnabledHolder(@NonNull final Store<Boolean> enabledStore) {
        this.enabled = enabledStore;
    }

    /**
     * Stores the autoplay choice: picking the "on" option opts in, any other opts out.
     */
    public void onOptionSelected(final Option option) {
        enabled.set(option.position == R.string.preferences_autoplay_optin_on);
    }
}
