/*
 * Maps a restart failure code, carried in LoginCredentials.username, to display text by exact,
 * case-sensitive match. Codes that are not listed keep the generic unknown message.
 */
package com.welravel.uma.app.error2;

import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.app.events.LoginCredentials;

public final class RestartErrorMessages extends ResourceErrorMapper {

    public RestartErrorMessages(final Resources resources) {
        super(resources);
    }

    public final String getErrorMessage(final LoginCredentials loginCredentials) {
        // The generic id is assigned first, so the switch needs no default branch.
        int errorMessageResId = R.string.error_generic_unknown;
        // A null username throws NullPointerException here.
        switch (loginCredentials.username) {
            case "OVP_00005":
                errorMessageResId = R.string.error_restart_not_entitled;
                break;
            case "OVP_00039":
                errorMessageResId = R.string.error_restart_not_enabled;
                break;
            case "HTTP_NETWORK_ERROR":
            case "SIGNATURE_VALIDATION_ERROR":
                errorMessageResId = R.string.error_restart_technical;
                break;
        }
        return resources.getString(errorMessageResId);
    }
}
