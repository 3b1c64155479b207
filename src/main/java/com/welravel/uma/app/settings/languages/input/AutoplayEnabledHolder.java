package com.welravel.uma.app.settings.languages.input;

import android.support.annotation.NonNull;

import com.welravel.uma.app.common.l.Store;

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
}
