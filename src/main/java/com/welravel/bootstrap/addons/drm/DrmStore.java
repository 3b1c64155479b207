/*
 * Persists DRM properties on Android: validate writes the props to user.props in the app files
 * directory and records their checksum and reset counter in the preferences.drm.props
 * SharedPreferences file. getUrl and getVersion read those two values back, and refresh clears
 * that preference file but leaves user.props in place. Every preference write uses commit, so
 * values are on disk before the method returns.
 */
package com.welravel.bootstrap.addons.drm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigException;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigSource;
import com.welravel.bootstrap.uma.steps.drm.props.DrmProps;
import com.welravel.common.LoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * The class is responsible for handling file system calls.
 */
public final class DrmStore implements DrmConfigSource {

    private final Context context;
    private final LoadCallback errorHandler;

    public DrmStore(Context context, LoadCallback errorHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
    }

    @Override
    public boolean validate(DrmProps props) {
        final FileOutputStream consumed;
        FileOutputStream fileOutputStream = null;

        try {
            final String filename = "user.props";
            final String pathTemplate = "%s/%s";
            final String absolutePath = String.format(Locale.US, pathTemplate, context.getFilesDir().getPath(), filename);
            final File producer = new File(absolutePath);
            // FileOutputStream truncates an existing user.props, so each validate replaces the
            // previous content.
            fileOutputStream = new FileOutputStream(producer);
            consumed = fileOutputStream;
            props.writeTo(consumed);

            final String preferences = "preferences.drm.props";
            String checksum = props.altKeyId;
            SharedPreferences sharedPreferences = context.getSharedPreferences(preferences, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The stored checksum is altKeyId, the encoded digest, which getUrl returns later.
            editor.putString("checksum", checksum);
            editor.commit();

            int counter = props.version;
            int savedVersion = getVersion();
            // The counter only grows: with 3 saved, a new 2 keeps 3 and a new 5 stores 5; after
            // refresh getVersion returns 0, so any positive counter is stored again.
            if (counter > savedVersion) {
                sharedPreferences = context.getSharedPreferences(preferences, Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putInt("cause_drm_reset_counter", counter);
                editor.commit();
            }

            // validate never returns false; a failure to write the file surfaces as
            // DrmConfigException instead.
            return true;
        } catch (IOException e) {
            throw new DrmConfigException(e.getMessage());
        } finally {
            // A close failure is only reported to errorHandler, so it never replaces the return
            // value or the exception above.
            if (fileOutputStream != null)
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    errorHandler.onError(e);
                }
        }
    }

    @Override
    public String getUrl() {
        final String preferences = "preferences.drm.props";
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        // Returns an empty string when no checksum has been stored yet or after refresh.
        return sharedPreferences.getString("checksum", "");
    }

    @Override
    public int getVersion() {
        final String preferences = "preferences.drm.props";
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("cause_drm_reset_counter", 0);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void refresh() {
        final String preferences = "preferences.drm.props";
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }
}
