/*
 * Button that cancels a sideload download. On execute it builds a SideloadService intent carrying
 * the recording's DownloadIdentifiers under the cancel action, then hands control to
 * ServiceButton.execute.
 */
package com.welravel.uma.app.buttons.actions;

import android.content.Intent;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.services.DownloadIdentifiers;
import com.welravel.uma.services.SideloadService;

public final class CancelDownloadAction extends ServiceButton {

    private String recordingId;

    public CancelDownloadAction(final String recordingId, final ActionHolder holder) {
        super(R.string.more_options_cancel_download_button_title, holder);

        this.buttonType = ButtonType.CANCEL;
        this.recordingId = recordingId;
    }

    @Override
    public void execute(ActionHost actionHost) {

        // context and serviceIntent are fields inherited from ServiceButton. They are filled here,
        // from the application context, right before super.execute runs.
        context = UmaApplicationBase.getInstance().getApplicationContext();
        final DownloadIdentifiers downloadIdentifiers = identifiersFor(recordingId, context);

        serviceIntent = new Intent(context, SideloadService.class);
        serviceIntent.setAction("CANCEL_SIDELOAD_ACTION");
        serviceIntent.putExtra("CANCEL_SIDELOAD_EXTRA", downloadIdentifiers);

        super.execute(actionHost);
    }
}
