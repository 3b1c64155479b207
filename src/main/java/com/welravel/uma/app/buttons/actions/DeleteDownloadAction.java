/*
 * Button that deletes a sideload download. On execute it builds a SideloadService intent carrying
 * the download's DownloadIdentifiers under the delete action, then hands control to
 * ServiceButton.execute.
 */
package com.welravel.uma.app.buttons.actions;

import android.content.Intent;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.services.DownloadIdentifiers;
import com.welravel.uma.services.SideloadService;

public final class DeleteDownloadAction extends ServiceButton {

    private String downloadId;

    public DeleteDownloadAction(final String downloadId, final ActionHolder holder) {
        super(R.string.downloads_more_options_button_delete, holder);
        this.downloadId = downloadId;
        buttonType = ButtonType.DELETE;
    }

    @Override
    public void execute(ActionHost actionHost) {

        // The inherited context and serviceIntent fields are filled here, from the application
        // context, just before super.execute runs.
        context = UmaApplicationBase.getInstance().getApplicationContext();
        final DownloadIdentifiers downloadIdentifiers = identifiersFor(downloadId, context);

        serviceIntent = new Intent(context, SideloadService.class);
        serviceIntent.setAction("DELETE_SIDELOAD_ACTION");
        serviceIntent.putExtra("DELETE_SIDELOAD_EXTRA", downloadIdentifiers);

        super.execute(actionHost);
    }
}
