/*
 * Applies a download request's result to its remote record button. Each outcome sets the button's
 * label and a one-button dialog builder, then reports completion to the host. A success also
 * records the programme id in the remote downloads content provider, and an unauthorized failure
 * deletes all tokens held by the SPS library.
 */
package com.welravel.uma.app.buttons.actions;

import android.content.ContentValues;

import com.welravel.skyq.R;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.sky.sps.facade.SpsLibrary;

final class DownloadResultCallback
        implements TvServicesManager.RecordCallback {
    final String programmeId;
    final RemoteRecordButton button;
    final int buttonLabelRes;
    final ActionHost host;
    final int dialogMessageRes;

    DownloadResultCallback(final RemoteRecordButton button, final int buttonLabelRes,
                           final ActionHost host,
                           int dialogMessageRes, final String programme) {
        this.button = button;
        this.buttonLabelRes = buttonLabelRes;
        this.host = host;
        this.dialogMessageRes = dialogMessageRes;
        programmeId = programme;
    }

    @Override
    public final void onSuccess() {
        // The label uses the resource passed in, while the dialog text uses the separate message
        // resource. Branding is optional; without it the dialog gets a null background.
        button.labelRes = buttonLabelRes;
        button.dialogBuilder = BaseDialogFragment
                .newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, "dialog_remote_record")
                .setText(host.getApplicationContext().getString(dialogMessageRes))
                .setImageId(R.drawable.device_disconnected_image)
                .setLeftButtonText(host.getApplicationContext().getString(R.string.general_continue))
                .setBackgroundId(button.branding != null ? button.branding.dialogOverlay : null);
        button.dialogBuilder.text = "dialog_remote_record";
        // The host is told before the provider insert runs, so listeners see the success even if
        // the insert later throws.
        host.onUmaActionCompleted(true, button);
        final ContentResolverRepository repository = new ContentResolverRepository(host.getApplicationContext());
        final ContentValues values = new ContentValues();
        // Each successful request inserts one row holding only the programme id.
        values.put("programme_id", programmeId);
        repository.resolver.insert(ProviderUris.getRemoteDownloadsUri(), values);
    }

    @Override
    public final void onError(final TvServicesManager.RecordError error) {
        // On any error, the label and the dialog text are the same not-sent string, whatever the
        // error value.
        button.labelRes = R.string.tv_services_download_request_not_sent;
        button.dialogBuilder = BaseDialogFragment
                .newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, "dialog_remote_record")
                .setText(host.getApplicationContext().getString(R.string.tv_services_download_request_not_sent))
                .setImageId(R.drawable.device_disconnected_image)
                .setLeftButtonText(host.getApplicationContext().getString(R.string.general_continue))
                .setBackgroundId(button.branding != null ? button.branding.dialogOverlay : null);
        button.dialogBuilder.text = "dialog_remote_record";
        host.onUmaActionCompleted(false, button);
        // Tokens are deleted only for UNAUTHORIZED, and only after the host has been notified of
        // the failure.
        if (TvServicesManager.RecordError.UNAUTHORIZED == error) {
            SpsLibrary.getInstance().deleteAllTokens();
        }
    }

}
