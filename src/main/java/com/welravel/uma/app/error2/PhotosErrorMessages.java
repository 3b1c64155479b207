/*
 * Turns a photos error code into display text. Each known code puts its own string resource on a
 * fresh ProgressState, and any other code puts a default string there plus the code itself as
 * subtitle. The inherited resolveMessage then produces the returned string.
 */
package com.welravel.uma.app.error2;

import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.app.video.playerui.model.ProgressState;

public final class PhotosErrorMessages extends ResourceErrorMapper {

    public PhotosErrorMessages(final Resources resources) {
        super(resources);
    }

    public final String getErrorMessage(final int photoErrorType) {
        final ProgressState progressState = new ProgressState();
        switch (photoErrorType) {
            case 5000000:
                progressState.setPosition(R.string.photos_file_error);
                break;
            case 5000001:
                progressState.setPosition(R.string.photos_heartbeat_missed);
                break;
            case 5000002:
                progressState.setPosition(R.string.photos_app_someone_else);
                break;
            case 5000003:
                progressState.setPosition(R.string.photos_app_timeout);
                break;
            case 5000004:
                progressState.setPosition(R.string.photos_launch_error);
                break;
            // Unknown codes keep their number visible: 5000009 gives subtitle "5000009", with
            // enabled set to true.
            default:
                progressState.setPosition(R.string.photos_default_error);
                progressState.subtitle = String.valueOf(photoErrorType);
                progressState.enabled = true;
                break;
        }
        return resolveMessage(progressState);
    }
}
