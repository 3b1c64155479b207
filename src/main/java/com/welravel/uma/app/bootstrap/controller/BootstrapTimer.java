/*
 * Stores bootstrap timestamps in the private "bootstrap" SharedPreferences file, and exposes the
 * context and error reporter that BootstrapFinishListener uses to read them back and to report a
 * missing value.
 */
package com.welravel.uma.app.bootstrap.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.common.LoadCallback;

public final class BootstrapTimer {

    public final Context context;
    public final LoadCallback errorReporter;

    public BootstrapTimer(final Context context, final LoadCallback errorReporter) {
        this.context = context;
        this.errorReporter = errorReporter;
    }

    final void saveTime(final String key, final long time) {

        final SharedPreferences preferences = context.getSharedPreferences("bootstrap", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, time);
        editor.apply();
    }
}
